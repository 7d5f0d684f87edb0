/* Stand-in for the Facebook Audience Network ad SDK (not available here): no network, no real ads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner: a plain, empty View of the banner's height.
 */
public class AdView extends View implements Ad {
    private final AdLoader<AdListener> loader = new AdLoader<>();
    private final AdSize adSize;

    /**
     * The placement id is ignored here; the real AdView loads ads for that placement.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    @Override
    public void loadAd() {
        loader.load(this);
    }

    public boolean isAdLoaded() {
        return loader.loaded;
    }

    @Override
    public void destroy() {
        loader.destroy();
    }
}
