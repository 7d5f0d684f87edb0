package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * The category dialog's back button (either editor): closes the dialog.
 */
public class CategoryDialogBackListener extends StickerDialogBackListener {
    /**
     * Adds no behaviour; everything comes from StickerDialogBackListener.
     */
    public CategoryDialogBackListener(Activity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
