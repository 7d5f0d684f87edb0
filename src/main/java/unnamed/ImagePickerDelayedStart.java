/*
 * Runs after the main screen's ad-loading dialog: dismisses that dialog, shows the interstitial
 * ad, then starts the image picker for a result under request code 4, handing over any earlier
 * selection.
 */
package unnamed;

import android.content.Intent;

import com.Classic.LovePIPCamera.Activity.Activity_ImagePicker3;
import com.Classic.LovePIPCamera.Activity.Activity_Main3;

/**
 * After the ad-loading dialog: shows the interstitial, then opens the mosaic image picker under
 * request code 4.
 */
public class ImagePickerDelayedStart implements Runnable {
    public final Activity_Main3 main;
    public final ImagePickerOptions options;

    public ImagePickerDelayedStart(Activity_Main3 main, ImagePickerOptions options) {
        this.main = main;
        this.options = options;
    }

    @Override
    public void run() {
        main.adLoadingDialog.dismiss();
        Activity_Main3.getInterstitialAd(main).show();

        // The options go in through a static setter before the picker starts, so this must come
        // before startActivityForResult.
        Activity_ImagePicker3.setImagePickerOptions(options);
        Intent intent = new Intent(main, Activity_ImagePicker3.class);
        if (Activity_Main3.mSelectedImagesList != null) {
            intent.putParcelableArrayListExtra("image_uris", Activity_Main3.mSelectedImagesList);
        }
        main.startActivityForResult(intent, 4);
    }
}
