package unnamed;

import android.content.Intent;

import com.Classic.LovePIPCamera.Activity.Activity_CropMain3;
import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * After the ad-loading dialog: keeps the crop, shows the interstitial, then opens the PIP editor
 * and closes the crop screen.
 */
public class OpenNextActivityRunnable2 implements Runnable {
    public final Activity_CropMain3 activity;

    public OpenNextActivityRunnable2(Activity_CropMain3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stored in a static so the crop outlives this screen, which finishes below.
        Activity_CropMain3.croppedBitmap = activity.cropImageView.getCroppedBitmap();
        activity.adDialog.dismiss();
        Activity_CropMain3.getInterstitialAd(activity).show();

        activity.startActivity(new Intent(activity, Activity_PIPImage3.class));
        // Finishing takes the crop screen out of the back stack.
        activity.finish();
    }
}
