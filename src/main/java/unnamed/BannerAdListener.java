/*
 * Logs a failed banner load with its error message and code, then hides the activity's banner
 * container so no empty space is left; the other callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.Classic.LovePIPCamera.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Banner callbacks: when no banner comes, the activity's banner area (baannnerbottom) is hidden.
 */
public class BannerAdListener implements AdListener {
    public final Activity activity;

    public BannerAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
        // The activity's layout must contain this id, since findViewById returns null when it is
        // missing.
        activity.findViewById(R.id.baannnerbottom).setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
