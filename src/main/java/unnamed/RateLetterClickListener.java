package unnamed;

import android.app.Dialog;
import android.view.View;

import com.Classic.LovePIPCamera.Activity.Activity_Main3;

/**
 * The rating dialog's "later" button: closes the dialog and leaves the app.
 */
public class RateLetterClickListener implements View.OnClickListener {
    public final Activity_Main3 main;
    public final Dialog dialog;

    public RateLetterClickListener(Activity_Main3 main, Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the activity finishes.
        dialog.dismiss();
        main.finish();
    }
}
