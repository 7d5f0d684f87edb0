/* Stand-in for the Facebook Audience Network ad SDK (not available here): no network, no real ads. */
package com.facebook.ads;

/**
 * An ad that can be loaded and destroyed.
 */
public interface Ad {

    void loadAd();

    void destroy();
}
