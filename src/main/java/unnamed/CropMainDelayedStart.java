package unnamed;

import android.content.Intent;

import com.Classic.LovePIPCamera.Activity.Activity_CropMain3;
import com.Classic.LovePIPCamera.Activity.Activity_Main3;

/**
 * After the ad-loading dialog: shows the interstitial, then opens the PIP crop screen on
 * mTempPhotoFile.
 */
public class CropMainDelayedStart implements Runnable {
    public final Activity_Main3 main;

    public CropMainDelayedStart(Activity_Main3 main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.adLoadingDialog.dismiss();
        Activity_Main3.getInterstitialAd(main).show();

        Intent intent = new Intent(main, Activity_CropMain3.class);
        // The crop screen gets a file path, not a URI, under "image-path". mTempPhotoFile must
        // already be set when this runs.
        intent.putExtra("image-path", main.mTempPhotoFile.getAbsolutePath());
        // 9 is Activity_Main3's CROP_MAIN_EDITOR_ACTIVITY_REQUEST_CODE.
        main.startActivityForResult(intent, 9);
    }
}
