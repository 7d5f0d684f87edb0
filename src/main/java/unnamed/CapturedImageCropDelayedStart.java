/*
 * Runs as a deferred step that ends the ad wait and hands the camera's temp photo to the crop
 * screen. The Uri and Intent it builds are written into element 0 of the caller's one-element
 * arrays, so any code holding those same arrays can read them after run.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.Classic.LovePIPCamera.Activity.Activity_CropImage3;
import com.Classic.LovePIPCamera.Activity.Activity_Main3;
import com.Classic.LovePIPCamera.R;

/**
 * After the ad-loading dialog: shows the interstitial, then opens the square crop screen with the
 * camera's photo (mTempPhotoFile).
 */
public class CapturedImageCropDelayedStart implements Runnable {
    public final Activity_Main3 main;
    public final Uri[] selectedUri;
    public final Intent[] cropIntent;

    public CapturedImageCropDelayedStart(Activity_Main3 main, Uri[] selectedUri, Intent[] cropIntent) {
        this.main = main;
        this.selectedUri = selectedUri;
        this.cropIntent = cropIntent;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed before the interstitial is shown over the activity.
        main.adLoadingDialog.dismiss();
        Activity_Main3.getInterstitialAd(main).show();

        selectedUri[0] = Uri.fromFile(main.mTempPhotoFile);
        cropIntent[0] = new Intent(main, Activity_CropImage3.class);
        cropIntent[0].setData(selectedUri[0]);
        main.startActivity(cropIntent[0]);
        // This must follow startActivity directly so the slide-up animation applies to that
        // launch.
        main.overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
    }
}
