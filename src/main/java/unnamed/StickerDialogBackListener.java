package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The sticker dialog's back button (either editor): closes the dialog.
 */
public class StickerDialogBackListener implements View.OnClickListener {
    /**
     * Either editor's dialog works here, since only Dialog is used.
     */
    private final Dialog dialog;

    public StickerDialogBackListener(Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
