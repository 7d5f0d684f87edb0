/* Stand-in for the Facebook Audience Network ad SDK (not available here): no network, no real ads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The AdChoices icon: a plain, empty View.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
