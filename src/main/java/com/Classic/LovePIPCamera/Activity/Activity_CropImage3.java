/*
 * Shows a picked image in a crop view, sized to the screen, and keeps the crop when Done is
 * tapped. onCreate measures the screen, binds views, then decodes the intent's image URI and
 * resizes it. It then runs scaleImageToScreen, which reads and replaces the static image field
 * before the crop view gets it. A banner loads only when a network is up, while an interstitial
 * always loads. cropAndContinue stores the crop back into image, then either shows a waiting
 * dialog with a delayed runnable when the interstitial is ready, or opens
 * Activity_AdjustEffectsCenter3 at once; ads are destroyed in onDestroy.
 */
package com.Classic.LovePIPCamera.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Classic.LovePIPCamera.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.IOException;

import lal.adhish.gifprogressbar.GifView;

import unnamed.ImageUtils;
import unnamed.BannerAdListener;
import unnamed.InterstitialAdListener;
import unnamed.OpenNextActivityRunnable;

/**
 * Crop activity for the picked image.
 */
public class Activity_CropImage3 extends Activity implements View.OnClickListener {
    /**
     * Static, so the bitmap outlives this activity instance; it holds the decoded image, then the
     * screen-scaled image, then the cropped result after Done.
     */
    public static Bitmap image;
    public Button doneButton;
    public Button backButton;
    public RelativeLayout cropLayout;
    /**
     * Fills the parent and is centered in it; bindViews builds it and onCreate applies it to the
     * crop view after the bitmap is set.
     */
    public RelativeLayout.LayoutParams layoutParams;
    public CropImageView cropImageView;
    /**
     * Target size worked out by scaleImageToScreen, starting from the current bitmap's own size.
     */
    public float imageWidth, imageHeight;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public AlertDialog adDialog;  // Dialog to show ad
    /**
     * Aspect ratio of the image.
     */
    public float aspectRatio;
    /**
     * Width of screen.
     */
    public float screenWidth;
    /**
     * Height of screen.
     */
    public float screenHeight;
    /**
     * Integer copies of screenWidth and screenHeight, truncated and set together in
     * loadScreenSize.
     */
    public int screenWidthPx;
    public int screenHeightPx;
    public LinearLayout adContainer;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Hides the status bar; the flag is set before the content view is inflated.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout._activity_cropimage3);

        adContainer = findViewById(R.id.baannnerbottom);


        // The banner is requested and its container shown only with an active or connecting
        // network; offline the container is GONE and adView stays null.
        if (isNetworkAvailable()) {

            loadBannerAd();

            adContainer.setVisibility(View.VISIBLE);
        } else {

            adContainer.setVisibility(View.GONE);

        }

        // loadScreenSize must run before the image loads: screenWidth and screenHeight stay 0
        // until it does, and both the decode size and the square side come from them.
        loadInterstitialAd();
        loadScreenSize();

        bindViews();

        try {
            Uri data = getIntent().getData();
            // The picked image is decoded scaled to the screen size, then resized to a square
            // whose sides both equal the screen width. If loading throws IOException, the screen
            // says so and closes, so no earlier image is shown.
            image = ImageUtils.loadScaledBitmap(this, data, screenWidth,
                    screenHeight);
            image = ImageUtils.resizeBitmap(image, (int) screenWidth,
                    (int) screenWidth);

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot open this image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The crop view gets the bitmap only after scaling, and the layout params are applied
        // last.
        scaleImageToScreen();
        cropImageView.setImageBitmap(image);
        cropImageView.setLayoutParams(layoutParams);

    }

    /**
     * Bind views to activity.
     */
    @SuppressLint("WrongViewCast")
    public final void bindViews() {
        cropLayout = findViewById(R.id.rel_crop);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cropImageView = findViewById(R.id.cropimage);
        doneButton = findViewById(R.id.done_crop);
        // The crop view and both buttons share this activity as listener; onClick picks the action
        // by view id.
        cropImageView.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    public final void loadBannerAd() {


        // The ad view goes into banner_container, while onCreate toggles the visibility of the
        // separate baannnerbottom container.
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container and add the ad view to it
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);

        adView.setAdListener(new BannerAdListener(this));
        // Request an ad
        adView.loadAd();
    }

    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener(this));

        interstitialAd.loadAd();
    }

    /**
     * Static accessor for the given activity's interstitial, which stays null until
     * loadInterstitialAd has run in onCreate.
     */
    public static InterstitialAd getInterstitialAd(Activity_CropImage3 activity) {
        return activity.interstitialAd;
    }


    public final void cropAndContinue() {

        // The crop is taken before the ad check, so image holds the cropped result on both paths
        // below.
        image = Bitmap.createBitmap(cropImageView.getCroppedBitmap());


        // With an interstitial ready, a non-cancelable dialog is shown and an
        // OpenNextActivityRunnable built with this activity runs 3000 ms later; otherwise the next
        // screen opens at once and this one finishes.
        if (interstitialAd.isAdLoaded()) {

            showAdDialog();
            new Handler().postDelayed(new OpenNextActivityRunnable(this), 3000);

        } else {

            startActivity(new Intent(Activity_CropImage3.this, Activity_AdjustEffectsCenter3.class));
            finish();

        }

    }

    /**
     * Manage images in different ratios, enable user to adjust image in
     * proportionate way to fit on screen.
     */
    public final void scaleImageToScreen() {

        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        aspectRatio = (imageWidth / imageHeight);
        float invertaspectRatio = (imageHeight / imageWidth);

        // Branches are checked in order. A narrower image is stretched to screen width with height
        // kept in ratio, e.g. 500x1000 on a 1080x1920 screen becomes 1080x2160. Otherwise a
        // shorter image is stretched to screen height, e.g. 1200x900 becomes 2560x1920. An exact
        // screen-sized image is kept, and any other image is brought to screen width, e.g.
        // 2000x4000 becomes 1080x2160.
        if (imageWidth < screenWidth) {
            Log.e("11 " + "wd=" + imageWidth, "he=" + imageHeight);
            imageWidth = screenWidth;
            imageHeight = imageWidth * invertaspectRatio;

        } else if (imageHeight < screenHeight) {
            imageHeight = screenHeight;
            imageWidth = imageHeight * aspectRatio;

            Log.e("2 " + "wd=" + imageWidth, "he=" + imageHeight);

        } else if (imageWidth == screenWidth && imageHeight == screenHeight) {

            Log.e("33 " + "wd=" + imageWidth, "he=" + imageHeight);
            imageWidth = screenWidth;
            imageHeight = screenHeight;
        } else {
            Log.e("44 " + "wd=" + imageWidth, "he=" + imageHeight);

            imageWidth = screenWidth;
            imageHeight = imageWidth * invertaspectRatio;

        }

        // finding X & Y factor for scaling
        Bitmap newBitmap;
        // The new size is truncated to whole pixels while ratioX and ratioY use the float target,
        // so each axis is scaled from the origin by target over source and drawn with bitmap
        // filtering.
        newBitmap = Bitmap.createBitmap((int) imageWidth, (int) imageHeight,
                Bitmap.Config.ARGB_8888);
        float ratioX = imageWidth / image.getWidth();
        float ratioY = imageHeight / image.getHeight();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0, 0);

        Canvas newCanvas = new Canvas(newBitmap);
        newCanvas.setMatrix(scaleMatrix);
        newCanvas.drawBitmap(image, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        // The scaled bitmap replaces the static image, which onCreate hands to the crop view next.
        image = newBitmap;
    }

    @Override
    public void onClick(View view) {

        // Only Done and Back have cases; any other id, including clicks on the crop view, does
        // nothing.
        switch (view.getId()) {
            default:
                break;

            case R.id.done_crop:
                cropAndContinue();
                break;

            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onBackPressed() {
        // Override onBackPressed method
        super.onBackPressed(); // Finish the activity as usual

        // Set the desired transition animation
        overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);

    }

    /**
     * Load screen Height/Width.
     */
    public void loadScreenSize() {
        // Reads the default display's size in pixels; the float fields feed the image sizing and
        // the int fields keep truncated copies.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidthPx = (int) this.screenWidth;
        this.screenHeightPx = (int) this.screenHeight;
    }

    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();

        // Inflated without a parent because the builder attaches the view as the dialog's content.
        View view = inflater.inflate(R.layout.dialog_ad, null);

        builder.setView(view);
        builder.setCancelable(false); // Set cancelable to false to prevent dismissing the dialog

        // The GifView shows the ad mipmap resource while the dialog is up.
        GifView gifView = view.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);

        // Stored in the adDialog field; the transparent window background leaves only the inflated
        // layout visible.
        adDialog = builder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false); // Ensure the dialog is not cancelable

        adDialog.show();
    }

    @Override
    public void onDestroy() {
        // adView is null when the activity started offline, so each ad is destroyed only if it was
        // created.
        if (adView != null) {
            adView.destroy();
        }

        if (interstitialAd != null) {

            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
