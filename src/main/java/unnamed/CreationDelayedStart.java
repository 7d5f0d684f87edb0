/*
 * Deferred step that closes main's loading dialog, shows the interstitial, then opens the
 * creations screen for a result.
 */
package unnamed;

import android.content.Intent;

import com.Classic.LovePIPCamera.Activity.Activity_Main3;
import com.Classic.LovePIPCamera.Activity.Activity_MyCreation3;

/**
 * After the ad-loading dialog: shows the interstitial, then opens the saved-creations screen.
 */
public class CreationDelayedStart implements Runnable {
    public final Activity_Main3 main;

    public CreationDelayedStart(Activity_Main3 main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.adLoadingDialog.dismiss();
        Activity_Main3.getInterstitialAd(main).show();

        // The creations screen's result comes back to main's onActivityResult under request code
        // 20.
        main.startActivityForResult(new Intent(main, Activity_MyCreation3.class), 20);
    }
}
