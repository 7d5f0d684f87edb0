/* Stand-in for the Facebook Audience Network ad SDK (not available here): no network, no real ads. */
package com.facebook.ads;

/**
 * Callbacks of an ad's life.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
