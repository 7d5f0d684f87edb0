package unnamed;

import android.app.Dialog;
import android.view.View;

import com.Classic.LovePIPCamera.Activity.Activity_Main3;
import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * The source dialog's gallery button: closes the dialog and opens the gallery for the home
 * screen's mode ("1" blur, "2" PIP) or for the mosaic editor.
 */
public class GalleryOptionClickListener implements View.OnClickListener {
    public final Activity_Main3 main;
    public final Activity_MosaicPhoto3 mosaic;
    public final String mode;
    public final Dialog dialog;

    public GalleryOptionClickListener(Activity_Main3 main, String mode, Dialog dialog) {
        this.main = main;
        this.mosaic = null;
        this.mode = mode;
        this.dialog = dialog;
    }

    public GalleryOptionClickListener(Activity_MosaicPhoto3 mosaic, Dialog dialog) {
        this.main = null;
        this.mosaic = mosaic;
        this.mode = null;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes on every tap, even when mode matches neither branch.
        dialog.dismiss();
        // Tested before mode because the mosaic constructor leaves mode null, and mode.equals
        // would throw. Modes other than "1" and "2" only close the dialog.
        if (mosaic != null) {
            Activity_MosaicPhoto3.startGallery(mosaic);
        } else if (mode.equals("1")) {
            main.launchGalleryPicker(3);
        } else if (mode.equals("2")) {
            main.launchGalleryPicker(4);
        }
    }
}
