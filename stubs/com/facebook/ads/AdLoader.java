/* Stand-in for the Facebook Audience Network ad SDK (not available here): no network, no real ads. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The load state the stand-in's ads share. A load is answered later on the main thread, as the
 * network would: onAdLoaded with AdSettings' test fill, onError "No fill" without. A destroyed ad
 * loads nothing and gets no answer.
 */
final class AdLoader<L extends AdListener> {
    L listener;
    boolean loaded;
    boolean destroyed;

    void load(Ad ad) {
        if (destroyed) {
            return;
        }
        final boolean fill = AdSettings.isTestFill();
        loaded = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (fill) {
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }

    void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
