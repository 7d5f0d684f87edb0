package unnamed;

import android.content.DialogInterface;

import com.Classic.LovePIPCamera.Activity.Activity_Main3;

/**
 * The permission rationale dialog's buttons: OK asks for the missing permissions again, Cancel
 * closes the dialog.
 */
public class PermissionRationaleClickListener implements DialogInterface.OnClickListener {
    public final Activity_Main3 main;

    public PermissionRationaleClickListener(Activity_Main3 main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Activity_Main3.checkAndRequestPermissions(main);
        } else {
            dialog.dismiss();
        }
    }
}
