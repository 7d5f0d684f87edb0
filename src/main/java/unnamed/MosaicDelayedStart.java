/*
 * Runs once the main screen's ad-loading dialog is done: dismisses it, shows the interstitial ad,
 * then opens the mosaic editor with a slide-up transition.
 */
package unnamed;

import android.content.Intent;

import com.Classic.LovePIPCamera.Activity.Activity_Main3;
import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;
import com.Classic.LovePIPCamera.R;

/**
 * After the ad-loading dialog: shows the interstitial, then opens the mosaic editor.
 */
public class MosaicDelayedStart implements Runnable {
    public final Activity_Main3 main;

    public MosaicDelayedStart(Activity_Main3 main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.adLoadingDialog.dismiss();
        Activity_Main3.getInterstitialAd(main).show();

        main.startActivity(new Intent(main.getApplicationContext(), Activity_MosaicPhoto3.class));
        // Called right after startActivity so the transition applies to the activity just started.
        main.overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
    }
}
