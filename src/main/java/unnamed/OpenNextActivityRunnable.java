package unnamed;

import android.content.Intent;

import com.Classic.LovePIPCamera.Activity.Activity_AdjustEffectsCenter3;
import com.Classic.LovePIPCamera.Activity.Activity_CropImage3;

/**
 * After the ad-loading dialog: shows the interstitial, then opens the focus-blur screen and
 * closes the crop screen.
 */
public class OpenNextActivityRunnable implements Runnable {
    public final Activity_CropImage3 activity;

    public OpenNextActivityRunnable(Activity_CropImage3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog closes before the interstitial shows.
        activity.adDialog.dismiss();
        Activity_CropImage3.getInterstitialAd(activity).show();

        activity.startActivity(new Intent(activity, Activity_AdjustEffectsCenter3.class));
        // Finishing takes the crop screen out of the back stack.
        activity.finish();
    }
}
