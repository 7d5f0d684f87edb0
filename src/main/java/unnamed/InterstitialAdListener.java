/*
 * Listens to an Audience Network interstitial: when one is dismissed, that same ad object starts
 * loading again, and errors are logged with their message and code; the other callbacks do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

/**
 * Interstitial callbacks: once one is dismissed the next is loaded; errors are logged.
 */
public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {
    public final Activity activity;

    public InterstitialAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Reloading on dismissal keeps an ad loading for the next show() call.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        ((InterstitialAd) ad).loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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
