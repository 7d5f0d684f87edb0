/*
 * Renders a native ad into Activity_Main3 once it loads. The ad, the outer container and the
 * inflated ad layout are all read and written through static accessors on the activity. On load,
 * it renders only when the loaded ad is the activity's current one. It then unregisters that ad's
 * old views, places a freshly inflated layout into the container and adds an AdChoices icon.
 * Finally it fills the text views from the ad's metadata and registers the title and button as
 * clickable. Errors are only logged; the other callbacks do nothing.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Classic.LovePIPCamera.Activity.Activity_Main3;
import com.Classic.LovePIPCamera.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class MainNativeAdListener implements NativeAdListener {

    /**
     * The activity that owns the current native ad and the two ad layouts this listener fills in.
     */
    public final Activity_Main3 activity;

    public MainNativeAdListener(Activity_Main3 activity) {
        this.activity = activity;
    }

    /**
     * Media download, clicks and impressions need no handling here.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Logs the message and code only; nothing is retried and the UI is left unchanged.
        Log.e("Native Error:: ", error.getErrorMessage() + " " + error.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // A null current ad, or a load from a different ad instance, returns without touching any
        // view.
        if (Activity_Main3.getNativeAd(activity) == null || Activity_Main3.getNativeAd(activity) != ad) {

            // Ignore ads other than the current one
            return;
        }
        // Unregister last ad
        Activity_Main3.getNativeAd(activity).unregisterView();
        // Add the Ad view into the ad container.
        Activity_Main3.setTopAdLayout(activity, (LinearLayout) activity.findViewById(R.id.native_ad_container));
        // Inflation uses the application context rather than the activity.
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        // Inflate the Ad view.
        Activity_Main3.setBottomAdLayout(activity, (LinearLayout) inflater.inflate(R.layout.native_ad_layout, Activity_Main3.getTopAdLayout(activity), false));
        // The layout was inflated with the container only for layout params, not attached, so it
        // is added to the container here.
        Activity_Main3.getTopAdLayout(activity).addView(Activity_Main3.getBottomAdLayout(activity));

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);
        // The AdChoices view is inserted at index 0, placing it first in its container.
        AdChoicesView adChoicesView = new AdChoicesView(activity.getApplicationContext(), Activity_Main3.getNativeAd(activity), true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) Activity_Main3.getBottomAdLayout(activity).findViewById(R.id.native_ad_icon);
        // Each lookup casts to the view type expected for that id; a missing id yields null and
        // fails at the setText calls below.
        TextView nativeAdTitle = (TextView) Activity_Main3.getBottomAdLayout(activity).findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) Activity_Main3.getBottomAdLayout(activity).findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) Activity_Main3.getBottomAdLayout(activity).findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) Activity_Main3.getBottomAdLayout(activity).findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) Activity_Main3.getBottomAdLayout(activity).findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) Activity_Main3.getBottomAdLayout(activity).findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(Activity_Main3.getNativeAd(activity).getAdvertiserName());
        nativeAdBody.setText(Activity_Main3.getNativeAd(activity).getAdBodyText());
        nativeAdSocialContext.setText(Activity_Main3.getNativeAd(activity).getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout, and its text is set either way.
        nativeAdCallToAction.setVisibility(Activity_Main3.getNativeAd(activity).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(Activity_Main3.getNativeAd(activity).getAdCallToAction());
        sponsoredLabel.setText(Activity_Main3.getNativeAd(activity).getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action button are clickable; the media and icon views are
        // passed to registration separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

            /* Link the ad view, media view, icon and clickable views with the native ad */
        Activity_Main3.getNativeAd(activity).registerViewForInteraction(Activity_Main3.getBottomAdLayout(activity), nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
