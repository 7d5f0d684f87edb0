/* Stand-in for the Facebook Audience Network ad SDK (not available here): no network, no real ads. */
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad. There is no screen to show, so show() reports it displayed and at once
 * dismissed.
 */
public class InterstitialAd implements Ad {
    private final AdLoader<InterstitialAdListener> loader = new AdLoader<>();

    /**
     * Ignores both arguments; the SDK requests ads for the placement id.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        loader.listener = listener;
    }

    @Override
    public void loadAd() {
        loader.load(this);
    }

    public boolean isAdLoaded() {
        return loader.loaded;
    }

    /**
     * Returns false when no ad is loaded.
     */
    public boolean show() {
        if (!loader.loaded) {
            return false;
        }
        loader.loaded = false;
        if (loader.listener != null) {
            loader.listener.onInterstitialDisplayed(this);
        }
        if (loader.listener != null) {
            loader.listener.onInterstitialDismissed(this);
        }
        return true;
    }

    @Override
    public void destroy() {
        loader.destroy();
    }
}
