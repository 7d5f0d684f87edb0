/*
 * Lets the user crop an image file, named by the "image-path" intent extra, with a free, original,
 * square or fixed-ratio frame and 90-degree rotation. onCreate loads ads, binds views, then
 * decodes the file, scales it with fitBitmapToScreen and hands it to the crop view; any failure
 * there shows a toast and closes the screen. Each ratio tap clears all nine icon and label
 * highlights through resetCropModeHighlights, whitens the chosen pair and sets the crop mode. Done
 * either shows a waiting dialog and posts an OpenNextActivityRunnable2 for 3000 ms later when the
 * interstitial is ready, or stores the crop in the static croppedBitmap and opens
 * Activity_PIPImage3.
 */
package com.Classic.LovePIPCamera.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Classic.LovePIPCamera.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.isseiaoki.simplecropview.CropImageView;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BaseActivity;
import unnamed.OpenNextActivityRunnable2;
import unnamed.BannerAdListener;
import unnamed.InterstitialAdListener;

public class Activity_CropMain3 extends BaseActivity
        implements
        View.OnClickListener {

    /**
     * Static, so it outlives this activity; within this class it is assigned only on the no-ad
     * path of Done.
     */
    public static Bitmap croppedBitmap;
    public CropImageView cropImageView;

    public LinearLayout doneButton;

    /**
     * Tappable containers for the nine crop options; each pairs with the icon and label of the
     * same suffix below, and onClick maps their ids to crop modes.
     */
    public LinearLayout layoutFree, layoutOriginal, layout1x1, layout3x4, layout4x3, layout4x6, layout6x4, layout9x16, layout16x9;

    public LinearLayout cancelButton;

    public ImageView rotateLeftButton;
    public ImageView rotateRightButton;

    public ImageView iconFree, iconOriginal, icon1x1, icon3x4, icon4x3, icon4x6, icon6x4, icon9x16, icon16x9;

    public TextView textFree, textOriginal, text1x1, text3x4, text4x3, text4x6, text6x4, text9x16, text16x9;

    /**
     * The decoded file after fitBitmapToScreen; it stays null if loading fails in onCreate.
     */
    public Bitmap sourceBitmap;
    public LinearLayout adContainer;

    public AdView adView;
    public InterstitialAd interstitialAd;
    public AlertDialog adDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activity_cropmain3);

        adContainer = findViewById(R.id.baannnerbottom);


        // The banner is requested and shown only with an active or connecting network; offline its
        // container is GONE and adView stays null, which onDestroy allows for.
        if (isNetworkAvailable()) {

            loadBannerAd();

            adContainer.setVisibility(View.VISIBLE);
        } else {

            adContainer.setVisibility(View.GONE);

        }

        // The interstitial is requested whether or not a network is up, and the Done handler
        // checks isAdLoaded before using it.
        loadInterstitialAd();


        try {
            // bindViews runs inside the try, so a failure while binding views also ends in the
            // toast and finish.
            bindViews();
            // decodeFile returns null for a missing or undecodable path. Any resulting exception
            // or Error, including OutOfMemoryError, is reported and the screen closes.
            sourceBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("image-path"));
            // A null decode makes fitBitmapToScreen throw on getWidth, which lands in the catch
            // below.
            sourceBitmap = fitBitmapToScreen(sourceBitmap);
            if (cropImageView.getImageBitmap() == null) {
                cropImageView.setImageBitmap(sourceBitmap);
            }

        } catch (Exception | Error e) {
            Toast.makeText(this, "Cannot open this image", Toast.LENGTH_SHORT).show();
            // finish does not stop onCreate by itself, but nothing follows the catch.
            finish();
        }

    }

    /**
     * Static accessor for the given activity's interstitial, assigned in onCreate before the image
     * loads.
     */
    public static InterstitialAd getInterstitialAd(Activity_CropMain3 activity) {
        return activity.interstitialAd;
    }

    public final void bindViews() {

        // The crop view is bound first because the default FREE mode is set on it further down.
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        layoutFree = findViewById(R.id.lll_free);
        layoutFree.setOnClickListener(this);
        layoutOriginal = findViewById(R.id.lll_Original);
        layoutOriginal.setOnClickListener(this);
        layout1x1 = findViewById(R.id.lll_1_1);
        layout1x1.setOnClickListener(this);
        layout3x4 = findViewById(R.id.lll_3_4);
        layout3x4.setOnClickListener(this);
        layout4x3 = findViewById(R.id.lll_4_3);
        layout4x3.setOnClickListener(this);
        layout4x6 = findViewById(R.id.lll_4_6);
        layout4x6.setOnClickListener(this);
        layout6x4 = findViewById(R.id.lll_6_4);
        layout6x4.setOnClickListener(this);
        layout9x16 = findViewById(R.id.lll_9_16);
        layout9x16.setOnClickListener(this);
        layout16x9 = findViewById(R.id.lll_16_9);
        layout16x9.setOnClickListener(this);

        iconFree = findViewById(R.id.ll_free);
        iconOriginal = findViewById(R.id.ll_Original);
        icon1x1 = findViewById(R.id.ll_1_1);
        icon3x4 = findViewById(R.id.ll_3_4);
        icon4x3 = findViewById(R.id.ll_4_3);
        icon4x6 = findViewById(R.id.ll_4_6);
        icon6x4 = findViewById(R.id.ll_6_4);
        icon9x16 = findViewById(R.id.ll_9_16);
        icon16x9 = findViewById(R.id.ll_16_9);

        textFree = findViewById(R.id.tv_free);
        textOriginal = findViewById(R.id.tv_Original);
        text1x1 = findViewById(R.id.tv_1_1);
        text3x4 = findViewById(R.id.tv_3_4);
        text4x3 = findViewById(R.id.tv_4_3);
        text4x6 = findViewById(R.id.tv_4_6);
        text6x4 = findViewById(R.id.tv_6_4);
        text9x16 = findViewById(R.id.tv_9_16);
        text16x9 = findViewById(R.id.tv_16_9);


        // Resetting and then whitening Free makes the starting state match a tap on Free, and the
        // crop mode is set to FREE to agree; this needs all icon and label fields bound above.
        resetCropModeHighlights();
        iconFree.setColorFilter(getResources().getColor(R.color.white));
        textFree.setTextColor(getResources().getColor(R.color.white));
        cropImageView.setCropMode(CropImageView.CropMode.FREE);


        doneButton = (LinearLayout) findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);


        cancelButton = (LinearLayout) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(this);


        rotateLeftButton = (ImageView) findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = (ImageView) findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means offline; a connecting network already counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    public final void loadBannerAd() {


        // The ad view goes into banner_container, while onCreate shows or hides the separate
        // baannnerbottom container.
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


    @Override
    public void onClick(View v) {
        // Any exception or Error from a click, including cropping, is reported in a toast.
        try {


            // Every ratio case follows the same three steps: clear all highlights, whiten one icon
            // and label, then set the crop mode, so exactly one option looks selected.
            switch (v.getId()) {

                case R.id.lll_free:
                    resetCropModeHighlights();
                    iconFree.setColorFilter(getResources().getColor(R.color.white));
                    textFree.setTextColor(getResources().getColor(R.color.white));
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;

                case R.id.lll_Original:
                    resetCropModeHighlights();
                    iconOriginal.setColorFilter(getResources().getColor(R.color.white));
                    textOriginal.setTextColor(getResources().getColor(R.color.white));
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;

                case R.id.lll_1_1:
                    resetCropModeHighlights();
                    icon1x1.setColorFilter(getResources().getColor(R.color.white));
                    text1x1.setTextColor(getResources().getColor(R.color.white));
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;

                case R.id.lll_3_4:
                    resetCropModeHighlights();
                    icon3x4.setColorFilter(getResources().getColor(R.color.white));
                    text3x4.setTextColor(getResources().getColor(R.color.white));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;

                case R.id.lll_4_3:
                    resetCropModeHighlights();
                    icon4x3.setColorFilter(getResources().getColor(R.color.white));
                    text4x3.setTextColor(getResources().getColor(R.color.white));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;


                case R.id.lll_6_4:
                    resetCropModeHighlights();
                    icon6x4.setColorFilter(getResources().getColor(R.color.white));
                    text6x4.setTextColor(getResources().getColor(R.color.white));
                    // 6:4 and 4:6 are set through setCustomRatio, width first then height, instead
                    // of a CropMode constant.
                    cropImageView.setCustomRatio(6, 4);


                    break;

                case R.id.lll_4_6:
                    resetCropModeHighlights();
                    icon4x6.setColorFilter(getResources().getColor(R.color.white));
                    text4x6.setTextColor(getResources().getColor(R.color.white));
                    cropImageView.setCustomRatio(4, 6);
                    break;

                case R.id.lll_9_16:
                    resetCropModeHighlights();
                    icon9x16.setColorFilter(getResources().getColor(R.color.white));
                    text9x16.setTextColor(getResources().getColor(R.color.white));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;


                case R.id.lll_16_9:
                    resetCropModeHighlights();
                    icon16x9.setColorFilter(getResources().getColor(R.color.white));
                    text16x9.setTextColor(getResources().getColor(R.color.white));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;


                case R.id.buttonDone:


                    // With the interstitial ready, a non-cancelable dialog appears and an
                    // OpenNextActivityRunnable2 built with this activity runs 3000 ms later; this
                    // branch does not take the crop itself.
                    if (interstitialAd.isAdLoaded()) {

                        showAdDialog();
                        new Handler().postDelayed(new OpenNextActivityRunnable2(this), 3000);

                    } else {

                        // If cropping throws, the catch below shows the toast and the screen stays
                        // open; on success the method returns right after finish.
                        croppedBitmap = cropImageView.getCroppedBitmap();
                        startActivity(new Intent(getApplicationContext(), Activity_PIPImage3.class));
                        finish();
                        return;

                    }
                    break;


                case R.id.buttonCancel:
                    finish();
                    break;

                case R.id.buttonRotateLeft:
                    // ROTATE_M90D turns the image by -90 degrees, the opposite way to ROTATE_90D
                    // below.
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;

                case R.id.buttonRotateRight:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;

            }

        } catch (Exception | Error e) {
            Toast.makeText(this, "Cannot crop this image", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Scales the bitmap so one side matches the screen, keeping its aspect ratio; the bitmap must
     * be non-null, since a null one throws on getWidth.
     */
    public Bitmap fitBitmapToScreen(Bitmap bitmap) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float screenW = displayMetrics.widthPixels;
        float screenH = displayMetrics.heightPixels;

        int width, height;

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float aspect_ratio = bitmapWidth / bitmapHeight;
        float invert_aspect_ratio = bitmapHeight / bitmapWidth;

        // Since && binds tighter than ||, this reads: wider than the screen, or no taller than the
        // screen with width at least two thirds of height (aspect_ratio > 0.75 already implies
        // invert_aspect_ratio <= 1.5). Those cases fit to screen width; the rest fit to screen
        // height, and sizes are truncated to int. On a 1080x1920 screen: 800x1000 becomes
        // 1080x1350, 600x1000 becomes 1152x1920, 900x3600 becomes 480x1920.
        if (bitmapWidth > screenW || !(bitmapHeight > screenH) && (aspect_ratio > 0.75f || !(invert_aspect_ratio > 1.5f))) {
            width = (int) screenW;
            height = (int) (width * invert_aspect_ratio);
        } else {
            height = (int) screenH;
            width = (int) (height * aspect_ratio);
        }

        // filter is false, so scaling samples pixels without bilinear smoothing.
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    /**
     * Clears every icon tint and sets every label to the idle grey before one option is
     * highlighted in white.
     */
    public final void resetCropModeHighlights() {
        // All nine icon and label fields must be bound before this runs, which is why bindViews
        // calls it only after its findViewById calls; a null color filter removes the tint.
        iconFree.setColorFilter(null);
        iconOriginal.setColorFilter(null);
        icon1x1.setColorFilter(null);
        icon3x4.setColorFilter(null);
        icon4x3.setColorFilter(null);
        icon4x6.setColorFilter(null);
        icon6x4.setColorFilter(null);
        icon9x16.setColorFilter(null);
        icon16x9.setColorFilter(null);

        // Reset text colors to the idle grey
        textFree.setTextColor(getResources().getColor(R.color.crop_ratio_idle));
        textOriginal.setTextColor(getResources().getColor(R.color.crop_ratio_idle));
        text1x1.setTextColor(getResources().getColor(R.color.crop_ratio_idle));
        text3x4.setTextColor(getResources().getColor(R.color.crop_ratio_idle));
        text4x3.setTextColor(getResources().getColor(R.color.crop_ratio_idle));
        text4x6.setTextColor(getResources().getColor(R.color.crop_ratio_idle));
        text6x4.setTextColor(getResources().getColor(R.color.crop_ratio_idle));
        text9x16.setTextColor(getResources().getColor(R.color.crop_ratio_idle));
        text16x9.setTextColor(getResources().getColor(R.color.crop_ratio_idle));

    }

    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();

        // Inflated without a parent; the builder attaches it as the dialog's content.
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

    // Override onDestroy to destroy the ad
    @Override
    public void onDestroy() {
        // adView is null if the activity started offline, and each ad is destroyed only when it
        // exists.
        if (adView != null) {
            adView.destroy();
        }

        if (interstitialAd != null) {

            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
