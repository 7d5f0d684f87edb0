/*
 * Lets the user pick one of five blur effects for a cropped photo, keep a round area of it sharp,
 * and save the combined picture. onCreate scales the photo from Activity_CropImage3 to fit the
 * screen, highlights the effect stored in shared preferences and starts one BlurTask. The
 * background step of that task renders the chosen effect and, on the first run, the other four for
 * the thumbnails. onPostExecute scales the result to display size, and drawCircleMask shows it as
 * an overlay with a feathered hole at the touch point. Touches and the two seek bars move or
 * resize the hole and change overlay opacity, and under line blur each touch renders again; the
 * done button captures the image container, and SaveImageTask writes it as a PNG before opening
 * the share screen.
 */
package com.Classic.LovePIPCamera.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.Classic.LovePIPCamera.R;
import com.Classic.LovePIPCamera.Views.View_DrawerCircle;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BannerAdListener;
import unnamed.BlurUtils;
import unnamed.BoxBlurEffect;
import unnamed.EffectApplier;
import unnamed.EffectRenderContext;
import unnamed.GlassEffect;
import unnamed.LineBlurRenderer;
import unnamed.PixelEffect;
import unnamed.ScanCompletedListener;
import unnamed.SharedPathHolder;

/**
 * Acts as its own click, seek bar and touch listener; onClick and onProgressChanged tell sources
 * apart by view id.
 */
public class Activity_AdjustEffectsCenter3 extends Activity implements OnClickListener,
		OnSeekBarChangeListener, OnTouchListener {

	/**
	 * Both point at the same preferences file; the keys simple, line, glass and box hold "yes" for
	 * the chosen effect and "no" for the others.
	 */
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	public Button backButton, doneButton;
	/**
	 * Photo scaled to fit the screen by scaleToScreen; its size is the display size every effect
	 * result is scaled to before masking.
	 */
	public static Bitmap cropBitmap;

	public static float screenWidth;
	public static float screenHeight;
	public ImageView thumb1, thumb2, thumb3, thumb4, thumb5;
	public RelativeLayout bottomLayout;
	public static RelativeLayout imageContainer;

	/**
	 * originalBitmap is the full-size source every effect renders from; scaledBitmap is the
	 * current effect result at cropBitmap size, which drawCircleMask cuts the hole from.
	 */
	public Bitmap originalBitmap, scaledBitmap, displayBitmap;
	/**
	 * Full-size effect result last shown, before scaling to display size.
	 */
	public static Bitmap finalBitmap;

	public View_DrawerCircle drawerCircle;
	public ImageView mainImage, overlayImage;
	public SeekBar seekBarRadius, seekBarOverlay;

	public static Bitmap inputBitmap;
	public RelativeLayout footer;

	/**
	 * Set by getBlurRadius and later overwritten by drawCircleMask with a tenth of the screen
	 * width, used as the feather of the hole's edge.
	 */
	public float radius = 60;
	public int divisor = 4;
	/**
	 * Centre of the sharp circle, taken from touch coordinates on overlayImage and used directly
	 * as pixel positions in scaledBitmap.
	 */
	public float touchX = 0f, touchY = 0f;

	/**
	 * initialLoad makes the first onPostExecute set up the seek bar, circle and thumbnails;
	 * needsProcessing makes the first background run render all five effects.
	 */
	public boolean initialLoad = true, needsProcessing = true;
	public int bitmapHeight = 0;

	/**
	 * Added to the overlay seek bar value to give the overlay alpha; onCreate also derives divisor
	 * from it.
	 */
	public int baseProgress = 1, overlayAlpha = 0;
	public String action;
	public Boolean touched = false;
	/**
	 * Radius of the sharp circle in display pixels, set by the radius seek bar and first set to a
	 * quarter of the scaled height.
	 */
	public int circleRadius = 250;
	public static Boolean isFinishing = false;
	public static Boolean isExiting = false;
	/**
	 * True while no BlurTask is running; each place that starts a task clears it.
	 */
	public boolean canStartRender = true;
	// A line-blur touch that came while a render ran; it is rendered when that render ends.
	public boolean touchPending = false;
	/**
	 * Filter buttons and their labels, paired by index in the order line, simple, glass, box,
	 * pixel.
	 */
	public View[] blurLayouts = new View[5];
	public TextView[] blurTextViews = new TextView[5];
	public Boolean finishOnResume = false;
	/**
	 * Full-size renders of the five effects; onClick shows them directly without a new render, and
	 * the first render fills all five.
	 */
	public Bitmap simpleBitmap, lineBitmap, glassBitmap, boxBitmap,
			pixelBitmap;
	public int bitmapWidth = 0;
	public LinearLayout bannerContainer;
	public com.facebook.ads.AdView adView;

	/**
	 * Renders one effect off the main thread and puts it on screen; its string argument, kept in
	 * action, is "1" only for the run started by onCreate, which also shows the circle outline.
	 */
	private class BlurTask extends AsyncTask<String, Void, Bitmap> {
		public Bitmap result;
		public ProgressDialog progressDialog;
		// The touch point as it was when the render started; onTouch keeps moving touchX and touchY.
		public float centreX, centreY;

		@Override
		public void onPreExecute() {
			centreX = touchX;
			centreY = touchY;
			// Create a new ProgressDialog
			progressDialog = new ProgressDialog(Activity_AdjustEffectsCenter3.this,
					R.style.BlurAlertDialogStyle);
			progressDialog
			.setMessage(getResources()
					.getString(
							 R.string.plzwait));
			// The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		public BlurTask() {
		}

		@Override
		public Bitmap doInBackground(String... strings) {
			action = strings[0];

			// A missing key reads as "No name defined", which is not "yes"; keys are checked in
			// the order simple, line, glass, box, the first "yes" wins, and pixel is the fallback.
			String simplename = prefs.getString("simple", "No name defined");
			String linename = prefs.getString("line", "No name defined");
			String glassname = prefs.getString("glass", "No name defined");
			String boxname = prefs.getString("box", "No name defined");


			if (simplename.equals("yes")) {
				simpleBitmap = BlurUtils.blur(Activity_AdjustEffectsCenter3.this, originalBitmap, 60);
				result = simpleBitmap;
				// Only the first run renders the remaining four effects, used by onPostExecute as
				// thumbnails; later runs render only the chosen one.
				if (needsProcessing) {
					// Thumbnail line blur is centred on the middle of the image.
					lineBitmap = LineBlurRenderer.render(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02f);
					glassBitmap = renderGlass();
					boxBitmap = renderBox();
					pixelBitmap = renderPixel();
					needsProcessing = false;
				}
			} else if (linename.equals("yes")) {
				// A touch coordinate of exactly 0 on either axis falls back to the image centre.
				if (centreX == 0f || centreY == 0f) {
					lineBitmap = LineBlurRenderer.render(originalBitmap, originalBitmap.getWidth() / 2,
							originalBitmap.getHeight() / 2, 0.02f);
				} else {
					// Maps the display-sized touch point to full-size pixels: with cropBitmap 1080
					// wide and originalBitmap 4000 wide, a touch at x 540 becomes 540 * 4000 /
					// 1080 = 2000.
					lineBitmap = LineBlurRenderer.render(originalBitmap, centreX * originalBitmap.getWidth() / cropBitmap.getWidth(),
							centreY * originalBitmap.getHeight() / cropBitmap.getHeight(), 0.02f);
				}
				result = lineBitmap;
				if (needsProcessing) {
					simpleBitmap = BlurUtils.blur(Activity_AdjustEffectsCenter3.this, originalBitmap, 60);
					glassBitmap = renderGlass();
					boxBitmap = renderBox();
					pixelBitmap = renderPixel();
					needsProcessing = false;
				}
			}

			else if (glassname.equals("yes")) {

				glassBitmap = renderGlass();
				result = glassBitmap;
				if (needsProcessing) {
					simpleBitmap = BlurUtils.blur(Activity_AdjustEffectsCenter3.this, originalBitmap, 60);
					lineBitmap = LineBlurRenderer.render(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02f);
					boxBitmap = renderBox();
					pixelBitmap = renderPixel();
					needsProcessing = false;
				}
			} else if (boxname.equals("yes")) {
				boxBitmap = renderBox();
				result = boxBitmap;
				if (needsProcessing) {
					simpleBitmap = BlurUtils.blur(Activity_AdjustEffectsCenter3.this, originalBitmap, 60);
					lineBitmap = LineBlurRenderer.render(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02f);
					glassBitmap = renderGlass();
					pixelBitmap = renderPixel();
					needsProcessing = false;
				}
			}

			else {
				pixelBitmap = renderPixel();
				result = pixelBitmap;
				if (needsProcessing) {
					simpleBitmap = BlurUtils.blur(Activity_AdjustEffectsCenter3.this, originalBitmap, 60);
					lineBitmap = LineBlurRenderer.render(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02f);
					glassBitmap = renderGlass();
					boxBitmap = renderBox();
					needsProcessing = false;
				}
			}
			return result;

		}


		@SuppressLint("WrongConstant")
		@Override
		public void onPostExecute(Bitmap result) {
			progressDialog.dismiss();
			scaledBitmap = result;
			displayBitmap = result;
			finalBitmap = result;
			// Scaling to cropBitmap size lines the result up with touch coordinates, which
			// drawCircleMask uses as pixel positions.
			scaledBitmap = Bitmap.createScaledBitmap(result, cropBitmap.getWidth(), cropBitmap.getHeight(), false);
			overlayImage.setImageBitmap(scaledBitmap);
			if (initialLoad) {
				mainImage.setImageBitmap(cropBitmap);
				// The radius seek bar runs from 0 to half the scaled height, and the circle starts
				// at half of that: a height of 810 gives a maximum of 405 and a radius of 202.
				float maxRadius = (scaledBitmap.getHeight() / 2);
				if (!(maxRadius > (scaledBitmap.getHeight() / 2))) {
					maxRadius = (scaledBitmap.getHeight() / 2);
				}
				seekBarRadius.setMax((int) maxRadius);
				circleRadius = (int) (maxRadius / 2f);
				seekBarRadius.setProgress(circleRadius);
				// The listener is attached after setProgress, so setting the start value does not
				// call onProgressChanged.
				seekBarRadius.setOnSeekBarChangeListener(Activity_AdjustEffectsCenter3.this);

				// The circle starts in the centre of the scaled image.
				touchX = (scaledBitmap.getWidth() / 2);
				touchY = (scaledBitmap.getHeight() / 2);
				drawCircleMask(circleRadius, touchX, touchY);
				thumb1.setImageBitmap(simpleBitmap);
				thumb2.setImageBitmap(lineBitmap);
				thumb3.setImageBitmap(glassBitmap);
				thumb4.setImageBitmap(boxBitmap);
				thumb5.setImageBitmap(pixelBitmap);
				footer.setVisibility(View.VISIBLE);

				initialLoad = false;

			} else {
				// Later runs keep the current circle and cut the hole again in the new result.
				drawCircleMask(circleRadius, touchX, touchY);
			}

			if (action.equals("1")) {

				drawerCircle.setVisibility(View.VISIBLE);
				drawerCircle.show(circleRadius, touchX, touchY, true);
			}
			// Setting canStartRender back to true allows onTouch to start a new line-blur render
			// once this one has finished, so at most one BlurTask runs at a time. A touch that came
			// during this render is rendered now, at the latest touch point.
			canStartRender = true;
			if (touchPending) {
				touchPending = false;
				canStartRender = false;
				new BlurTask().execute("");
			}
		}
	}

	@SuppressLint({ "WrongViewCast", "WrongConstant" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout._activity_addoverlays3);

		bannerContainer = (LinearLayout) findViewById(R.id.baannnerbottom);


		// The banner is loaded and shown only when a network is active or connecting.
		if(isNetworkAvailable()){

			loadBannerAd();
			bannerContainer.setVisibility(View.VISIBLE);

		}
		else {
			bannerContainer.setVisibility(View.GONE);
		}


		TextView tap = (TextView) findViewById(R.id.tap_to_touch);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"tfont23.otf");
		tap.setTypeface(typeFace);

		bottomLayout = (RelativeLayout) findViewById(R.id.lay_bottom);

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		drawerCircle = (View_DrawerCircle) findViewById(R.id.drawView);
		drawerCircle.setVisibility(View.GONE);
		mainImage = (ImageView) findViewById(R.id.imageView);
		imageContainer = (RelativeLayout) findViewById(R.id.complete_image);

		overlayImage = (ImageView) findViewById(R.id.overlay_image);

		seekBarRadius = (SeekBar) findViewById(R.id.seekbar);
		seekBarRadius.getThumb().setColorFilter(Color.BLACK, Mode.MULTIPLY);

		footer = (RelativeLayout) findViewById(R.id.footer);

		thumb1 = (ImageView) findViewById(R.id.img1);
		thumb2 = (ImageView) findViewById(R.id.img2);
		thumb3 = (ImageView) findViewById(R.id.img3);
		thumb4 = (ImageView) findViewById(R.id.img4);
		thumb5 = (ImageView) findViewById(R.id.img5);

		blurLayouts[0] = (View) findViewById(R.id.imag_blur_line);
		blurLayouts[1] = (View) findViewById(R.id.imag_blur_simple);
		blurLayouts[2] = (View) findViewById(R.id.imag_blur_glassrine);
		blurLayouts[3] = (View) findViewById(R.id.imag_blur_box);
		blurLayouts[4] = (View) findViewById(R.id.imag_blur_pixl);

		blurTextViews[0] = (TextView) findViewById(R.id.txtx2);
		blurTextViews[1] = (TextView) findViewById(R.id.txtx1);
		blurTextViews[2] = (TextView) findViewById(R.id.txtx3);
		blurTextViews[3] = (TextView) findViewById(R.id.txtx4);
		blurTextViews[4] = (TextView) findViewById(R.id.txtx5);

		blurLayouts[0].setOnClickListener(this);
		blurLayouts[1].setOnClickListener(this);
		blurLayouts[2].setOnClickListener(this);
		blurLayouts[3].setOnClickListener(this);
		blurLayouts[4].setOnClickListener(this);

		// Screen size must be stored before scaleToScreen runs further down.
		getDisplaySize();
		seekBarOverlay = (SeekBar) findViewById(R.id.overlay_transparency);
		seekBarOverlay.getThumb().setColorFilter(Color.BLACK, Mode.MULTIPLY);
		// Progress 0 to 254 plus baseProgress 1 gives alpha 1 to 255; the start value 170 matches
		// the alpha of 171 set on overlayImage below.
		seekBarOverlay.setMax(255 - 1);
		seekBarOverlay.setProgress(170);
		inputBitmap = Activity_CropImage3.image;
		// divisor becomes 2, so getBlurRadius halves the shorter side.
		divisor = (baseProgress + 1);
		radius = getBlurRadius();

		seekBarOverlay.setOnSeekBarChangeListener(this);

		doneButton = (Button) findViewById(R.id.done);
		doneButton.setOnClickListener(this);

		overlayImage.setAlpha(171);

		// scaleToScreen also stores its result in cropBitmap; the image container is sized to it
		// and centred.
		Bitmap bitmap = scaleToScreen(inputBitmap);
		LayoutParams layout = (LayoutParams) imageContainer.getLayoutParams();
		layout.width = bitmap.getWidth();
		layout.height = bitmap.getHeight();
		layout.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageContainer.setLayoutParams(layout);

		originalBitmap = Activity_CropImage3.image;

		editor = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE)
				.edit();
		prefs = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
		String linename = prefs.getString("line", null);
		String simplename = prefs.getString("simple", null);
		String glassname = prefs.getString("glass", null);
		String boxname = prefs.getString("box", null);

		// With no stored choice, line blur is selected and saved; otherwise the stored choice is
		// highlighted in the order line, simple, glass, box, with pixel as the fallback.
		if (linename == null) { // highlight the corresponding button
			highlightBlurButton(R.id.imag_blur_line);
			editor.putString("line", "yes");
			editor.commit();
		} else if (linename.equals("yes")) {
			highlightBlurButton(R.id.imag_blur_line);

		} else if (simplename.equals("yes")) {
			highlightBlurButton(R.id.imag_blur_simple);

		} else if (glassname.equals("yes")) {
			highlightBlurButton(R.id.imag_blur_glassrine);

		} else if (boxname.equals("yes")) {
			highlightBlurButton(R.id.imag_blur_box);

		} else {
			highlightBlurButton(R.id.imag_blur_pixl);

		}

		// canStartRender is always true at this point, so one render with action "1" always
		// starts when the screen is created.
		if (canStartRender) {
			new BlurTask().execute("1");
			canStartRender = false;

		}

		overlayImage.setOnTouchListener(this);

	}


	/**
	 * Creates a banner 50 high with the id from resources, adds it to banner_container and starts
	 * loading; BannerAdListener receives its events.
	 */
	public final void loadBannerAd() {
		adView = new com.facebook.ads.AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

		// Add the ad view to your activity layout
		adContainer.addView(adView);

		// Request an ad
		adView.setAdListener(new BannerAdListener(this));
		adView.loadAd();
	}

	@Override
	public void onDestroy() {
		// adView exists only when the banner was loaded in onCreate.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Builds a render context holding one effect, sets the glass effect's value to 100 through the
	 * applier, prepares the context and renders the full-size originalBitmap; renderBox and
	 * renderPixel follow the same steps with 200 and 10.
	 */
	public final Bitmap renderGlass() {
		EffectRenderContext context = new EffectRenderContext(this);

		GlassEffect effect = new GlassEffect();
		context.addEffect(effect);

		EffectApplier.Applier applier = new EffectApplier.Applier(effect);
		applier.apply(100);

		context.prepare();

		return context.render(originalBitmap);
	}

	public final Bitmap renderBox() {
		EffectRenderContext context = new EffectRenderContext(this);

		BoxBlurEffect effect = new BoxBlurEffect();
		context.addEffect(effect);

		EffectApplier.Applier applier = new EffectApplier.Applier(effect);
		applier.apply(200);

		context.prepare();

		return context.render(originalBitmap);
	}

	public final Bitmap renderPixel() {

		EffectRenderContext ctx = new EffectRenderContext(this);
		PixelEffect pixel = new PixelEffect();
		ctx.addEffect(pixel);
		EffectApplier.Applier applier = new EffectApplier.Applier(pixel);
		applier.apply(10);
		ctx.prepare();
		return ctx.render(originalBitmap);
	}

	/**
	 * Stores the display size in pixels in the static fields read by scaleToScreen and
	 * drawCircleMask.
	 */
	public void getDisplaySize() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

	}

	// Calculate blur radius from the shorter side of the cropped bitmap.
	@SuppressLint("LongLogTag")
	public final float getBlurRadius() {
		if (cropBitmap != null) {
			bitmapWidth = cropBitmap.getWidth();
			bitmapHeight = cropBitmap.getHeight();

			// Integer division happens before the float store: a 720 by 480 crop with divisor 2
			// gives 480 / 2 = 240; a square uses its width.
			if (bitmapWidth > bitmapHeight) {

				radius = bitmapHeight / divisor;
			}

			else if (bitmapHeight > bitmapWidth) {
				radius = bitmapWidth / divisor;
			}

			else if (bitmapHeight == bitmapWidth) {

				radius = bitmapWidth / divisor;
			}

		} else {
			// Without cropBitmap the last stored bitmapHeight is used, which stays 0 until a crop
			// has been measured.
			radius = bitmapHeight / divisor;

			Log.e("complete else  <200 , w=" + bitmapWidth, "h="
					+ bitmapHeight);
		}

		return radius;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 5 comes from the done button: once storage is granted, the image is saved.
		if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			saveImage();
		}
	}

	@Override
	public void onBackPressed() {
		isFinishing = false;
		isExiting = false;
		finish();
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (finishOnResume) {
			this.finish();
			finishOnResume = false;
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:

			finish();

			break;

		case R.id.done:
			// From API 23 the storage permission is checked at run time; if missing it is
			// requested with code 5, and saving waits for onRequestPermissionsResult. Older
			// versions save at once.
			if (Build.VERSION.SDK_INT >= 23) {
				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

					saveImage();

				} else {
					if (checkSelfPermission(
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 5);

					}

				}

			} else {
				saveImage();

			}

			break;

		// Each filter button writes "yes" for its own key and "no" for the others, so later
		// renders and touches pick that effect, then shows the bitmap already rendered for it
		// without a new render.
		case R.id.imag_blur_line:
			highlightBlurButton(R.id.imag_blur_line);
			editor.putString("simple", "no");
			editor.putString("line", "yes");
			editor.putString("glass", "no");
			editor.putString("box", "no");
			editor.putString("pixl", "no");
			editor.commit();
			showBlurResult(lineBitmap);
			break;

		case R.id.imag_blur_simple:
			highlightBlurButton(R.id.imag_blur_simple);
			editor.putString("simple", "yes");
			editor.putString("line", "no");
			editor.putString("glass", "no");
			editor.putString("box", "no");
			editor.putString("pixl", "no");
			editor.commit();
			showBlurResult(simpleBitmap);

			break;

		case R.id.imag_blur_glassrine:
			highlightBlurButton(R.id.imag_blur_glassrine);
			editor.putString("simple", "no");
			editor.putString("line", "no");
			editor.putString("glass", "yes");
			editor.putString("box", "no");
			editor.putString("pixl", "no");
			editor.commit();
			showBlurResult(glassBitmap);

			break;

		case R.id.imag_blur_box:
			highlightBlurButton(R.id.imag_blur_box);
			editor.putString("simple", "no");
			editor.putString("line", "no");
			editor.putString("glass", "no");
			editor.putString("box", "yes");
			editor.putString("pixl", "no");
			editor.commit();

			showBlurResult(boxBitmap);
			break;

		case R.id.imag_blur_pixl:
			highlightBlurButton(R.id.imag_blur_pixl);
			editor.putString("simple", "no");
			editor.putString("line", "no");
			editor.putString("glass", "no");
			editor.putString("box", "no");
			editor.putString("pixl", "yes");
			editor.commit();
			showBlurResult(pixelBitmap);
			break;

		default:
			break;

		}
	}

	// highlight the button when click the filter buttons
	public void highlightBlurButton(int selectedId) {
		// Only the background marks the chosen button; the label colour is white either way.
		for (int i = 0; i < blurLayouts.length; i++) {
			if (blurLayouts[i].getId() == (selectedId)) {
				blurLayouts[i].setBackgroundResource(R.drawable.crop_buttons);
				blurTextViews[i].setTextColor(getResources().getColor(R.color.white));

			} else {
				blurLayouts[i].setBackgroundResource(R.drawable.new_crop_btn);
				blurTextViews[i].setTextColor(getResources().getColor(R.color.white));

			}
		}
	}

	@SuppressLint("WrongConstant")
	public final void showBlurResult(Bitmap bitmap) {
		// Swaps in an already rendered effect: it is scaled to cropBitmap size, the hole is cut at
		// the current circle, and the outline is shown.
		scaledBitmap = bitmap;
		displayBitmap = bitmap;
		finalBitmap = bitmap;
		scaledBitmap = Bitmap.createScaledBitmap(bitmap, cropBitmap.getWidth(),
				cropBitmap.getHeight(), false);
		overlayImage.setImageBitmap(scaledBitmap);
		drawCircleMask(circleRadius, touchX, touchY);

		drawerCircle.setVisibility(View.VISIBLE);
		drawerCircle.show(circleRadius, touchX, touchY, true);
	}

	@SuppressLint("WrongConstant")
	@Override
	// Touch moves the center of the clear circle
	public boolean onTouch(View view, MotionEvent e) {

		// Coordinates are relative to overlayImage.
		touchX = e.getX();
		touchY = e.getY();
		String simplename = prefs.getString("simple", "No name defined");
		String linename = prefs.getString("line", "No name defined");
		String glassname = prefs.getString("glass", "No name defined");
		String boxname = prefs.getString("box", "No name defined");

		if (simplename.equals("yes")) {
			// For every effect except line blur only the hole moves; the blurred bitmap is reused.
			drawCircleMask(circleRadius, touchX, touchY);

		} else if (linename.equals("yes")) {

			// Under line blur the whole blur is rendered again around the touch point, because the
			// render itself depends on touchX and touchY. A new task only starts when none is
			// running; a touch during a render is kept for the next one.
			if (canStartRender) {
				new BlurTask().execute("");
				canStartRender = false;

			} else {
				touchPending = true;
			}

		} else if (glassname.equals("yes")) {
			drawCircleMask(circleRadius, touchX, touchY);
		} else if (boxname.equals("yes")) {
			drawCircleMask(circleRadius, touchX, touchY);
		}

		else {
			drawCircleMask(circleRadius, touchX, touchY);
		}

		touched = true;

		// The outline appears when the finger lifts.
		if (e.getAction() == MotionEvent.ACTION_UP) {

			drawerCircle.setVisibility(View.VISIBLE);
			drawerCircle.show(circleRadius, touchX, touchY, true);

		}

		// Returning true consumes the event, so move and up events keep arriving.
		return true;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) {

	}

	@SuppressLint("WrongConstant")
	@Override
	public void onStopTrackingTouch(SeekBar seek) {
		// Hides the outline after either seek bar is released.
		drawerCircle.setVisibility(View.GONE);

	}

	@SuppressLint("WrongConstant")
	@Override
	public void onProgressChanged(SeekBar seek, int value, boolean fromUser) {

		switch (seek.getId()) {
		case R.id.seekbar:

			// The outline and the hole are redrawn on every step of the radius seek bar.
			circleRadius = value;
			drawerCircle.setVisibility(View.VISIBLE);
			drawerCircle.show(circleRadius, touchX, touchY, false);
			drawCircleMask(circleRadius, touchX, touchY);
			break;

		case R.id.overlay_transparency:

			// Progress 0 gives alpha 1, so the overlay never becomes fully transparent.
			overlayAlpha = baseProgress + value;
			overlayImage.setAlpha(overlayAlpha);
			break;
		}
	}

	// Cuts a soft-edged circle out of the blurred overlay
	public final Bitmap drawCircleMask(int radius, float cx, float cy) {

		// this.radius becomes the feather width, a tenth of the screen width, so 108 pixels on a
		// 1080-wide screen.
		circleRadius = radius;
		this.radius = screenWidth/10;
		Paint clearPaint = new Paint();
		clearPaint.setStyle(Style.FILL);
		clearPaint.setMaskFilter(new BlurMaskFilter(this.radius, BlurMaskFilter.Blur.NORMAL));
		clearPaint.setAntiAlias(true);

		// Starts from a transparent bitmap of scaledBitmap's size; scaledBitmap itself is not
		// changed.
		Bitmap mutableBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(),
				scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mutableBitmap);
		Path path = new Path();

		path.addCircle(cx, cy, circleRadius, Path.Direction.CW);

		// The circle is drawn through the blur mask filter, so its edge is blurred by this.radius.
		canvas.drawPath(path, clearPaint);
		// SRC_OUT keeps the source only where the destination is transparent, scaled by the
		// destination's missing alpha: the blurred image stays outside the circle, vanishes inside
		// it and fades across the soft edge, so whatever lies beneath overlayImage shows through.
		clearPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_OUT));
		// The mask filter is removed so the bitmap draw itself is not blurred.
		clearPaint.setMaskFilter(null);
		canvas.drawBitmap(scaledBitmap, 0, 0, clearPaint);

		overlayImage.setImageBitmap(mutableBitmap);
		// The returned bitmap is scaledBitmap, not the masked one shown on screen.
		return scaledBitmap;
	}

	public final void saveImage() {

		// Create a bitmap screen shot of the image container

		imageContainer.setDrawingCacheEnabled(true);
		// The capture holds what the container draws, at its on-screen size rather than the full
		// original size.
		imageContainer.buildDrawingCache();
		// The cache is copied before caching is turned off, because turning it off releases the
		// cached bitmap.
		Bitmap bm = Bitmap.createBitmap(imageContainer.getDrawingCache());
		new SaveImageTask(bm).execute();
		imageContainer.setDrawingCacheEnabled(false);

	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// No active network gives null and so false.
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}

	// Scale image to display
	public final Bitmap scaleToScreen(Bitmap bm) {
		float ratio1, ratio2;

		float newHeight = 0;
		float newWidth = 0;

		float width = bm.getWidth();
		float height = bm.getHeight();

		ratio1 = width / height;
		ratio2 = height / width;

		Log.e("Original Width  " + width, "Original Height " + height);
		Log.e("Original Screen Width  " + screenWidth, "Original Screen Height "
				+ screenHeight);
		Log.e(" Original ratio1  " + ratio1, " Originalratio2" + ratio2);

		// Landscape fits the screen width: a 4000 by 3000 photo on a 1080 by 1920 screen becomes
		// 1080 by 810.
		if (width > height) {
			newWidth = screenWidth;
			newHeight = newWidth * ratio2;

			Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
		} else if (height > width) {

			// Portrait first fits the height, then falls back to the width if too wide: 3000 by
			// 4000 gives 1440 wide at 1920 high, which exceeds 1080, so it becomes 1080 by 1440.
			newHeight = screenHeight;
			newWidth = newHeight * ratio1;

			if ((newWidth > screenWidth)) {
				newWidth = screenWidth;
				newHeight = newWidth * ratio2;

			}

			Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
		} else {

			// A square takes the screen width for both sides.
			newWidth = screenWidth;
			newHeight = newWidth * ratio2;

			Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
		}

		// Sizes are truncated to whole pixels, while the scale factors use the unrounded floats.
		Bitmap resizedBitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight,
				Bitmap.Config.ARGB_8888);
		float scaleX = newWidth / bm.getWidth();
		float scaleY = newHeight / bm.getHeight();

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(scaleX, scaleY, 0, 0);
		Canvas canvas = new Canvas(resizedBitmap);
		canvas.setMatrix(scaleMatrix);
		canvas.drawBitmap(bm, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

		// The result is also kept in the static cropBitmap, which later steps use as the display
		// size.
		cropBitmap = resizedBitmap;
		return cropBitmap;
	}

	// Saves the captured image to external storage and opens the share screen
	public class SaveImageTask extends AsyncTask<File, String, File> {

		public ProgressDialog progressDialog;
		public Bitmap bitmap;

		public SaveImageTask(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public void onPostExecute(File imgfile) {
			progressDialog.dismiss();
			// A null file means the write failed: the user is told, and nothing is scanned or shared.
			if (imgfile == null) {
				Toast.makeText(Activity_AdjustEffectsCenter3.this, "Cannot save the image", Toast.LENGTH_SHORT).show();
				return;
			}
			// The media scanner is told about the new file, then the share screen opens with
			// request code 1.
			MediaScannerConnection.scanFile(Activity_AdjustEffectsCenter3.this,
					new String[] { imgfile.toString() }, null,
					new ScanCompletedListener(this));
			startActivityForResult(new Intent(Activity_AdjustEffectsCenter3.this,
							Activity_ShareImage3.class),
					1);

		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(Activity_AdjustEffectsCenter3.this);
			progressDialog.setTitle("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public File doInBackground(File... param) {

			// The file goes into a folder named after the app in external storage, made if absent;
			// the name is the current time to the second, so two saves in the same second use the
			// same name and the second overwrites the first.
			File sddir = Environment.getExternalStorageDirectory();
			File dir = new File(sddir.getAbsolutePath() + "/"
					+ getResources().getString(R.string.app_name));
			dir.mkdirs();
			String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date()) + ".png";
			File outFile = new File(dir, fileName);

			// The full path is published through SharedPathHolder before the write is attempted.
			SharedPathHolder.savedImagePath = sddir.getAbsolutePath() + "/"
					+ getResources().getString(R.string.app_name) + "/"
					+ fileName;
			// If writing fails, null is returned, so neither the scan nor the share screen runs.
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(
						outFile);
				// PNG is lossless, so the quality value of 100 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100,
						fileOutputStream);

				fileOutputStream.flush();
				fileOutputStream.close();

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			return outFile;
		}
	}

}
