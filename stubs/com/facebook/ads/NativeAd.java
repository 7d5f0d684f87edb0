/* Stand-in for the Facebook Audience Network ad SDK (not available here): no network, no real ads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad whose texts are fixed samples saying it is a test ad.
 */
public class NativeAd implements Ad {
    private final AdLoader<NativeAdListener> loader = new AdLoader<>();
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        loader.listener = listener;
    }

    @Override
    public void loadAd() {
        loader.load(this);
    }

    public boolean isAdLoaded() {
        return loader.loaded;
    }

    public String getAdvertiserName() {
        return "Test Ad Advertiser";
    }

    public String getAdBodyText() {
        return "This is a test ad.";
    }

    public String getAdSocialContext() {
        return "Test ad";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * A click on any of the clickable views is reported through onAdClicked.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
            List<View> clickables) {
        // view, mediaView and adIconView go unused here; the SDK renders media and icon into them.
        unregisterView();
        for (View v : clickables) {
            v.setOnClickListener(clicked -> {
                if (loader.listener != null) {
                    loader.listener.onAdClicked(this);
                }
            });
            clickableViews.add(v);
        }
    }

    public void unregisterView() {
        for (View v : clickableViews) {
            v.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        loader.destroy();
    }
}
