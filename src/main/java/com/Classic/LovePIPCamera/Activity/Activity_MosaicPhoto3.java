/*
 * Builds a square photo mosaic from the images chosen in Activity_ImagePicker3, blends it with a
 * base photo, lets the user add text and image stickers, and saves the result. onCreate decodes
 * every selected image, loads the first as the base bitmap, wires the tabs and seek bars, and
 * starts MosaicTask, which tiles random images into a screen-width square off the main thread.
 * Blend buttons go through selectBlend to applyBlend, which renders the base against the static
 * mosaicBitmap into blendView. While effectActive is set, a new base photo or rebuilt mosaic
 * reapplies the current blend. Saving snapshots the main layout to a PNG in the background.
 */
package com.Classic.LovePIPCamera.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Classic.LovePIPCamera.R;
import com.Classic.LovePIPCamera.Views.View_HorizontalList;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.AddBlendFilter;
import unnamed.BannerAdListener;
import unnamed.BdayStickerClickListener;
import unnamed.BoomStickerClickListener;
import unnamed.BrightnessSeekBarListener;
import unnamed.BubbleOperationListener;
import unnamed.BubbleTextView;
import unnamed.CameraOptionClickListener;
import unnamed.CategoryDialogBackListener;
import unnamed.ColorBurnBlendFilter;
import unnamed.ColorDodgeBlendFilter;
import unnamed.ColorItemClickListener;
import unnamed.ColorAdapter;
import unnamed.DarkenBlendFilter;
import unnamed.DifferenceBlendFilter;
import unnamed.DivideBlendFilter;
import unnamed.EffectRenderContext;
import unnamed.EmojiStickerClickListener;
import unnamed.ExclusionBlendFilter;
import unnamed.FirstEmojiClickListener;
import unnamed.FontItemClickListener;
import unnamed.FontAdapter;
import unnamed.FourthEmojiClickListener;
import unnamed.GalleryOptionClickListener;
import unnamed.HardLightBlendFilter;
import unnamed.ImageUtils;
import unnamed.LightenBlendFilter;
import unnamed.LinearBurnBlendFilter;
import unnamed.LoveStickerClickListener;
import unnamed.LuminosityBlendFilter;
import unnamed.MainLayoutTouchListener;
import unnamed.MultiplyBlendFilter;
import unnamed.OverlayBlendFilter;
import unnamed.ScanCompletedListener;
import unnamed.ScreenBlendFilter;
import unnamed.SecondEmojiClickListener;
import unnamed.SharedPathHolder;
import unnamed.SoftLightBlendFilter;
import unnamed.StickerAdapter;
import unnamed.StickerDialogBackListener;
import unnamed.StickerItemClickListener;
import unnamed.SubtractBlendFilter;
import unnamed.TextFragment;
import unnamed.TextEditorListener;
import unnamed.StickerImageView;
import unnamed.ThirdEmojiClickListener;
import unnamed.TwoInputBlendFilter;

/**
 * Acts as the click listener for the five bottom tabs and the four text tool buttons, and as the
 * change listener for the five seek bars wired in onCreate. Listener classes elsewhere reach its
 * fields and private flow only through the static helpers below, each taking the activity as its
 * first argument.
 */
public class Activity_MosaicPhoto3 extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static, so the listener classes reach the sticker in edit; onDestroy clears it and
     * activeOverlay. onCreate reads it to decide whether the text footer starts shown.
     */
    public static BubbleTextView activeSticker;
    /**
     * Latest mosaic written by MosaicTask.onPostExecute. It is null until the first task finishes,
     * and again whenever createMosaic fails. applyBlend hands it to every filter as the second
     * image, and the Normal button shows it directly in mosaicView.
     */
    public static Bitmap mosaicBitmap;
    /**
     * Image sticker currently selected. setActiveOverlay and setActiveSticker each take both this
     * and activeSticker out of edit before putting only the new selection in edit.
     */
    public static StickerImageView activeOverlay;

    /**
     * onCreate assigns the picker's own list object here, so afterwards this field and
     * Activity_ImagePicker3.selectedUris refer to one and the same list.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();
    public AdView adView;
    public Animation slideDownAnim, slideUpAnim;
    /**
     * Holds the handle seek bar progress divided by ten, so progress 7 gives 0.7. It is passed to
     * applyBlend when the drag ends.
     */
    public float effectScale = 0.5f;
    /**
     * Name of the blend last chosen through selectBlend. Every reapply reads it, and selectBlend
     * sets it in the same call that sets effectActive, so it is present whenever effectActive is
     * true.
     */
    public String currentEffect;
    public RelativeLayout textContainer;
    /**
     * Count of selected images. It is copied into photoCount, which is the exclusive upper bound
     * of the random tile index in createMosaic.
     */
    public int imageCount;
    public StickerAdapter stickerAdapter;
    public Bitmap defaultStickerBitmap;
    public TextFragment textEditor;
    public ArrayList<View> stickerViews;
    public LinearLayout footer;
    public ImageView sizeButton;
    public ImageView colorButton;
    public ImageView styleButton;
    public ImageView gravityButton;
    public LinearLayout colorLayout;
    public LinearLayout fontLayout;
    public Typeface fontTypeface;
    public int fontIndex;
    public TextView gravityText;
    public LinearLayout sizeLayout;
    public SeekBar textSizeSeekBar;
    public View_HorizontalList colorList;
    public View_HorizontalList fontList;
    public SeekBar alphaSeekBar;
    public LinearLayout stickerLayout;
    public ImageView emojiView1;
    public ImageView emojiView2;
    public ImageView emojiView3;
    public ImageView emojiView4;
    /**
     * Output file for the camera capture. openCamera sets it, and the 872 branch of
     * onActivityResult reads the photo back from it.
     */
    public File tempFile;
    public SeekBar hueSeekBar;
    /**
     * mosaicView shows the mosaic, blendView the rendered blend and mainImageView the base photo.
     * Normal shows mosaicView and mainImageView; any other blend shows blendView alone.
     */
    public ImageView mosaicView;
    public ImageView blendView;
    public ImageView mainImageView;
    public RelativeLayout seekbarLayout;
    public StickerAdapter stickerGridAdapter;
    public GridView stickerGrid;
    public LinearLayout bannerLayout;
    /**
     * Base photo used as the first image of every blend. onCreate fits it to the screen. A camera
     * or gallery pick replaces it with a square whose side is the screen width.
     */
    public Bitmap sourceBitmap;
    public RelativeLayout mainLayout;
    public float screenHeight;
    /**
     * screenWidth and screenHeight come from the display metrics in onCreate. screenWidth is also
     * the side of the square main layout and of every mosaic built by MosaicTask.
     */
    public float screenWidth;
    public RelativeLayout mosaicSeekLayout;
    public SeekBar opacitySeekBar;
    public LinearLayout seekbarContainer;
    public SeekBar handleSeekBar;
    public SeekBar sizeSeekBar;
    public ArrayList<Bitmap> imageBitmaps = new ArrayList<>();
    /**
     * The five bottom tabs, stored in the order set in onCreate. highlightTab reads every slot, so
     * all five must be filled before any tab is tapped.
     */
    public View[] tabViews = new View[5];
    public int photoCount = 0;
    /**
     * Upper end of the tile-size mapping: the size seek bar turns progress p into a tile side of
     * maxSize - p pixels. For example, progress 40 gives 160.
     */
    public int maxSize = 200;
    /**
     * Set to true by selectBlend and to false by the Normal button. While it is true, a new base
     * photo or a finished mosaic reapplies currentEffect.
     */
    public boolean effectActive = false;
    /**
     * Index i names the blend of button img_blend(i+1) and lines up with blendTextViews[i]. Index
     * 0, Normal, has no branch in applyBlend; the img_blend1 case in onClick handles it instead.
     */
    public final String[] blendNames = {"Normal",
        "Difference",
        "Color Burn",
        "Color Dodge",
        "Darken",
        "Exclusion",
        "Hard Light",
        "Lighten",
        "Add",
        "Divide",
        "Multiply",
        "Overlay",
        "Screen",
        "Luminosity",
        "Linear Burn",
        "Soft Light",
        "Subtract"};
    public TextView[] blendTextViews = new TextView[17];
    /**
     * Tile side in pixels for the next mosaic. onCreate sets it to 100, and onStopTrackingTouch
     * raises it to at least 10 before each rebuild.
     */
    public int sizeValue = 10;
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * Starts at -1. It is read and written only through getStyleIndex and setStyleIndex below.
     */
    public int styleIndex = -1;
    /**
     * Advances 0 → 1 → 2 → 0 on each tap of the gravity button. It is 1 after Paint.Align.LEFT is
     * applied, 2 after RIGHT, and 0 at the start or after CENTER.
     */
    public int gravityState = 0;
    public String[] fontNames = {"tfont24.ttf", "tfont2.ttf", "tfont3.ttf",
        "tfont4.TTF", "tfont5.ttf", "tfont6.TTF",
        "tfont9.ttf", "tfont11.ttf", "tfont12.ttf",
        "tfont22.ttf", "tfont16.TTF", "tfont17.ttf",
        "tfont1.ttf"};
    /**
     * The four category lists are filled by the fill methods in onCreate. showCategoryDialog picks
     * one of them by the numeric category code.
     */
    public ArrayList<Integer> emojiIds = new ArrayList<>();
    public ArrayList<Integer> boomIds = new ArrayList<>();
    public ArrayList<Integer> loveIds = new ArrayList<>();
    public ArrayList<Integer> bdayIds = new ArrayList<>();

    // Static helpers used by the listener classes to reach this activity's state
    public static LinearLayout getSeekbarContainer(Activity_MosaicPhoto3 photo) {
        return photo.seekbarContainer;
    }

    public static void startGallery(Activity_MosaicPhoto3 photo) {
        photo.openGallery();
    }

    public static int getStyleIndex(Activity_MosaicPhoto3 photo) {
        return photo.styleIndex;
    }

    public static Typeface getFontTypeface(Activity_MosaicPhoto3 photo) {
        return photo.fontTypeface;
    }

    public static ArrayList getEmojiIds(Activity_MosaicPhoto3 photo) {
        return photo.emojiIds;
    }

    public static ArrayList getLoveIds(Activity_MosaicPhoto3 photo) {
        return photo.loveIds;
    }

    public static ArrayList getBoomIds(Activity_MosaicPhoto3 photo) {
        return photo.boomIds;
    }

    public static ArrayList getBdayIds(Activity_MosaicPhoto3 photo) {
        return photo.bdayIds;
    }

    public static LinearLayout getSizeLayout(Activity_MosaicPhoto3 photo) {
        return photo.sizeLayout;
    }

    public static ArrayList getStickerIds(Activity_MosaicPhoto3 photo) {
        return photo.stickerIds;
    }

    /**
     * Creates a new text sticker through addStickerView and makes it the one in edit.
     */
    public static void addSticker(Activity_MosaicPhoto3 photo) {
        photo.addStickerView();
    }

    public static ArrayList getStickerViews(Activity_MosaicPhoto3 photo) {
        return photo.stickerViews;
    }

    public static TextFragment getTextEditor(Activity_MosaicPhoto3 photo) {
        return photo.textEditor;
    }

    public static void startCamera(Activity_MosaicPhoto3 photo) {
        photo.openCamera();
    }

    /**
     * Runs createMosaic on whatever thread calls it. MosaicTask, by contrast, calls the instance
     * method from its worker thread.
     */
    public static Bitmap buildMosaic(Activity_MosaicPhoto3 photo, int tileSize, int mosaicSize) {
        return photo.createMosaic(tileSize, mosaicSize);
    }

    /**
     * Returns the value just stored, so a caller can assign and use the index in one expression.
     */
    public static int setStyleIndex(Activity_MosaicPhoto3 photo, int index) {
        photo.styleIndex = index;
        return index;
    }

    public static Typeface setFontTypeface(Activity_MosaicPhoto3 photo, Typeface typeface) {
        photo.fontTypeface = typeface;
        return typeface;
    }

    /**
     * Selects an image sticker; setActiveOverlay does the work of taking the previous selection
     * out of edit.
     */
    public static void activateOverlay(Activity_MosaicPhoto3 photo, StickerImageView sticker) {
        photo.setActiveOverlay(sticker);
    }

    public static void blend(Activity_MosaicPhoto3 photo, String blendName, float level) {
        photo.applyBlend(blendName, level);
    }

    /**
     * Called once from onCreate. Calling it again would append the same 21 ids a second time.
     */
    public final void fillLoveIds() {
        loveIds.add(R.drawable.love1);
        loveIds.add(R.drawable.love2);
        loveIds.add(R.drawable.love3);
        loveIds.add(R.drawable.love4);
        loveIds.add(R.drawable.love5);
        loveIds.add(R.drawable.love6);
        loveIds.add(R.drawable.love7);
        loveIds.add(R.drawable.love8);
        loveIds.add(R.drawable.love9);
        loveIds.add(R.drawable.love10);
        loveIds.add(R.drawable.love11);
        loveIds.add(R.drawable.love12);
        loveIds.add(R.drawable.love13);
        loveIds.add(R.drawable.love14);
        loveIds.add(R.drawable.love15);
        loveIds.add(R.drawable.love16);
        loveIds.add(R.drawable.love17);
        loveIds.add(R.drawable.love18);
        loveIds.add(R.drawable.love19);
        loveIds.add(R.drawable.love20);
        loveIds.add(R.drawable.love21);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or capture leaves the current images unchanged.
        if (resultCode == RESULT_OK) {
            // Request code 1, from opening the share screen, also lands here. It matches neither
            // branch below, so an OK result from that screen only hides the seek bar container.
            seekbarContainer.setVisibility(View.GONE);
            // 764 is the gallery request sent by openGallery. The picked image's URI is loaded
            // scaled to the screen size.
            if (requestCode == 764) {
                try {
                    Bitmap bitmap = ImageUtils.loadScaledBitmap(this, intent.getData(), screenWidth, screenHeight);

                    // The blend input becomes a square of screen width, while the view shows the
                    // loaded bitmap unchanged. On a 1080-pixel-wide screen, for example,
                    // sourceBitmap becomes 1080 by 1080.
                    sourceBitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) this.screenWidth);
                    mainImageView.setImageBitmap(bitmap);
                    // Keeps an active blend in step with the new base, passing the handle seek bar
                    // progress as the level.
                    if (effectActive) {
                        applyBlend(currentEffect, this.handleSeekBar.getProgress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 872 is the camera request sent by openCamera. The photo is read back through
            // tempFile, which must still point at the file handed to the camera.
            if (requestCode == 872) {
                try {
                    Bitmap bitmap = ImageUtils.loadScaledBitmap(this, Uri.fromFile(tempFile), screenWidth, screenHeight);
                    sourceBitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) this.screenWidth);
                    mainImageView.setImageBitmap(bitmap);
                    if (effectActive) {
                        applyBlend(currentEffect, this.handleSeekBar.getProgress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Nested switches route the id. The first level handles back, done, the text tools and the
        // camera/gallery tab. The second handles the 17 blend buttons, the third the sticker and
        // text tabs, and the fourth the opacity and size tabs. Any other id reaches the innermost
        // default and does nothing.
        int id = view.getId();
        switch (id) {
            case R.id.btn_back:
                onBackPressed();
                return;
            case R.id.btn_done:
                footer.setVisibility(View.GONE);
                // Storage permission is checked at run time only from API 23 (Android 6.0). Below
                // that, the permission is granted at install, so saving starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        saveImage();
                    } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // Request code 5 is matched in onRequestPermissionsResult.
                        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 5);
                    }
                } else {
                    saveImage();
                }
                return;
            // The color, size and style tools each show their own panel and hide the other two.
            // They break out of the switch, and nothing runs after it.
            case R.id.color:
                colorLayout.setVisibility(View.VISIBLE);
                fontLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.GONE);
                break;
            case R.id.gravity:
                colorLayout.setVisibility(View.GONE);
                fontLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.GONE);
                // Needs a non-null activeSticker, since every branch calls setGravity on it. The
                // icon and the label are updated alongside the alignment.
                int state = gravityState;
                if (state == 0) {
                    gravityState = 1;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_alignright));
                    activeSticker.setGravity(Paint.Align.LEFT);
                    gravityText.setText("Right");
                    return;
                } else if (state == 1) {
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_alignleft));
                    activeSticker.setGravity(Paint.Align.RIGHT);
                    gravityText.setText("Left");
                    gravityState = 2;
                    return;
                } else if (state == 2) {
                    gravityState = 0;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_aligncenter));
                    activeSticker.setGravity(Paint.Align.CENTER);
                    gravityText.setText("Center");
                    return;
                } else {
                    return;
                }
            // Closes the other panels, marks this tab, and offers camera or gallery for a new base
            // photo.
            case R.id.rel_camGarly:
                footer.setVisibility(View.GONE);
                mosaicSeekLayout.setVisibility(View.GONE);
                textContainer.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.GONE);
                highlightTab(R.id.rel_camGarly);
                showSelectionDialog();
                colorLayout.setVisibility(View.GONE);
                fontLayout.setVisibility(View.GONE);
                return;
            case R.id.size:
                sizeLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
                fontLayout.setVisibility(View.GONE);
                break;
            case R.id.style:
                colorLayout.setVisibility(View.GONE);
                fontLayout.setVisibility(View.VISIBLE);
                sizeLayout.setVisibility(View.GONE);
                break;
            default:
                switch (id) {
                    case R.id.img_blend1:
                        // Normal switches the blend off. The opacity bar replaces the handle bar,
                        // and the raw mosaic and base photo are shown again with blendView hidden.
                        footer.setVisibility(View.GONE);
                        stickerLayout.setVisibility(View.GONE);
                        effectActive = false;
                        seekbarLayout.setVisibility(View.VISIBLE);
                        opacitySeekBar.setVisibility(View.VISIBLE);
                        handleSeekBar.setVisibility(View.GONE);
                        mosaicView.setImageBitmap(mosaicBitmap);
                        mainImageView.setImageBitmap(sourceBitmap);
                        blendView.setVisibility(View.GONE);
                        mosaicView.setVisibility(View.VISIBLE);
                        mainImageView.setVisibility(View.VISIBLE);
                        highlightBlend(R.id.img_blend1);
                        return;
                    // Each remaining button k selects blendNames[k-1] and then marks itself. For
                    // example, img_blend10 selects index 9, Divide.
                    case R.id.img_blend10:
                        selectBlend(blendNames[9]);
                        highlightBlend(R.id.img_blend10);
                        return;
                    case R.id.img_blend11:
                        selectBlend(blendNames[10]);
                        highlightBlend(R.id.img_blend11);
                        return;
                    case R.id.img_blend12:
                        selectBlend(blendNames[11]);
                        highlightBlend(R.id.img_blend12);
                        return;
                    case R.id.img_blend13:
                        selectBlend(blendNames[12]);
                        highlightBlend(R.id.img_blend13);
                        return;
                    case R.id.img_blend14:
                        selectBlend(blendNames[13]);
                        highlightBlend(R.id.img_blend14);
                        return;
                    case R.id.img_blend15:
                        selectBlend(blendNames[14]);
                        highlightBlend(R.id.img_blend15);
                        return;
                    case R.id.img_blend16:
                        selectBlend(blendNames[15]);
                        highlightBlend(R.id.img_blend16);
                        return;
                    case R.id.img_blend17:
                        selectBlend(blendNames[16]);
                        highlightBlend(R.id.img_blend17);
                        return;
                    case R.id.img_blend2:
                        selectBlend(blendNames[1]);
                        highlightBlend(R.id.img_blend2);
                        return;
                    case R.id.img_blend3:
                        selectBlend(blendNames[2]);
                        highlightBlend(R.id.img_blend3);
                        return;
                    case R.id.img_blend4:
                        selectBlend(blendNames[3]);
                        highlightBlend(R.id.img_blend4);
                        return;
                    case R.id.img_blend5:
                        selectBlend(blendNames[4]);
                        highlightBlend(R.id.img_blend5);
                        return;
                    case R.id.img_blend6:
                        selectBlend(blendNames[5]);
                        highlightBlend(R.id.img_blend6);
                        return;
                    case R.id.img_blend7:
                        selectBlend(blendNames[6]);
                        highlightBlend(R.id.img_blend7);
                        return;
                    case R.id.img_blend8:
                        selectBlend(blendNames[7]);
                        highlightBlend(R.id.img_blend8);
                        return;
                    case R.id.img_blend9:
                        selectBlend(blendNames[8]);
                        highlightBlend(R.id.img_blend9);
                        return;
                    default:
                        switch (id) {
                            // Shows the sticker strip and hides every other panel, including the
                            // text footer.
                            case R.id.rel_Sticker:
                                stickerLayout.setVisibility(View.VISIBLE);
                                footer.setVisibility(View.GONE);
                                mosaicSeekLayout.setVisibility(View.GONE);
                                textContainer.setVisibility(View.GONE);
                                seekbarContainer.setVisibility(View.GONE);
                                highlightTab(R.id.rel_Sticker);
                                colorLayout.setVisibility(View.GONE);
                                fontLayout.setVisibility(View.GONE);
                                return;
                            // The Text tab opens the dialog from showStickerDialog, whose grid
                            // lists stickerIds. It leaves the footer and the seek bar container as
                            // they are.
                            case R.id.rel_Text:
                                highlightTab(R.id.rel_Text);
                                stickerLayout.setVisibility(View.GONE);
                                mosaicSeekLayout.setVisibility(View.GONE);
                                textContainer.setVisibility(View.GONE);
                                showStickerDialog();
                                setupSlideAnimation();
                                return;
                            default:
                                switch (id) {
                                    // Shows textContainer and hides the mosaic-size and seek bar
                                    // panels.
                                    case R.id.rel_opcty:
                                        footer.setVisibility(View.GONE);
                                        textContainer.setVisibility(View.VISIBLE);
                                        mosaicSeekLayout.setVisibility(View.GONE);
                                        seekbarContainer.setVisibility(View.GONE);
                                        highlightTab(R.id.rel_opcty);
                                        colorLayout.setVisibility(View.GONE);
                                        fontLayout.setVisibility(View.GONE);
                                        return;
                                    // Shows the mosaic size controls, whose seekbar_size drives
                                    // sizeValue and a rebuild on release.
                                    case R.id.rel_size:
                                        footer.setVisibility(View.GONE);
                                        stickerLayout.setVisibility(View.GONE);
                                        textContainer.setVisibility(View.GONE);
                                        mosaicSeekLayout.setVisibility(View.VISIBLE);
                                        seekbarContainer.setVisibility(View.GONE);
                                        highlightTab(R.id.rel_size);
                                        colorLayout.setVisibility(View.GONE);
                                        fontLayout.setVisibility(View.GONE);
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout._activity_mosaic3);

        bannerLayout = findViewById(R.id.baannnerbottom);
        // The banner is loaded and shown only while a network is active or connecting; otherwise
        // its layout is hidden.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        stickerViews = new ArrayList<>();
        // The picker must fill this list before the screen starts. With an empty list,
        // selectedUris.get(0) below throws an IndexOutOfBoundsException, which the generic catch
        // absorbs.
        selectedImages = Activity_ImagePicker3.selectedUris;

        Log.e("hello", String.valueOf(selectedImages));


        imageCount = selectedImages.size();
        footer = findViewById(R.id.footer1);
        // Decodes each URI's string form with BitmapFactory.decodeFile and appends the result in
        // order, so imageBitmaps[i] matches selectedImages[i]. A file that cannot be decoded adds
        // a null entry.
        for (int i = 0; i < selectedImages.size(); i++) {
            Log.e("hello2", String.valueOf(selectedImages.size()));

            imageBitmaps.add(BitmapFactory.decodeFile(String.valueOf(selectedImages.get(i))));
            Log.e("hello2", String.valueOf(imageBitmaps));

        }
        sizeButton = findViewById(R.id.size);
        sizeButton.setOnClickListener(this);
        colorButton = findViewById(R.id.color);
        colorButton.setOnClickListener(this);
        styleButton = findViewById(R.id.style);
        styleButton.setOnClickListener(this);
        gravityButton = findViewById(R.id.gravity);
        gravityButton.setOnClickListener(this);
        textSizeSeekBar = findViewById(R.id.seek_bright1);
        sizeLayout = findViewById(R.id.ll_size);
        colorLayout = findViewById(R.id.lltemplete);
        fontLayout = findViewById(R.id.lltemplete1);
        gravityText = findViewById(R.id.txtgrevity);
        // The text editor is created with its listener here, before any static helper can hand it
        // out.
        textEditor = new TextFragment(this);
        textEditor.setListener(new TextEditorListener(this));
        footer.setVisibility(View.GONE);
        stickerLayout = findViewById(R.id.sticklay);

        // A sticker still in edit keeps the footer visible; onDestroy clears it, so a new screen
        // starts with all text tool panels hidden.
        if (activeSticker != null) {
            if (activeSticker.setInEdit(true)) {
                footer.setVisibility(View.VISIBLE);
            } else {
                footer.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                fontLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.GONE);
            }
        } else {
            footer.setVisibility(View.GONE);
        }
        // The four category lists must be filled before showCategoryDialog builds adapters over
        // them.
        fillEmojiIds();
        fillBoomIds();
        fillLoveIds();
        fillBdayIds();
        emojiView1 = findViewById(R.id.ivemoji1);
        emojiView2 = findViewById(R.id.ivemoji2);
        emojiView3 = findViewById(R.id.ivemoji3);
        emojiView4 = findViewById(R.id.ivemoji4);
        emojiView1.setOnClickListener(new FirstEmojiClickListener(this));
        emojiView2.setOnClickListener(new SecondEmojiClickListener(this));
        emojiView3.setOnClickListener(new ThirdEmojiClickListener(this));
        emojiView4.setOnClickListener(new FourthEmojiClickListener(this));
        // createMosaic draws its tile indices from zero up to photoCount, so this must be set
        // before the MosaicTask below runs.
        photoCount = imageCount;
        mainImageView = findViewById(R.id.img_main);
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_down);
        mosaicView = findViewById(R.id.imgView);
        mainLayout = findViewById(R.id.rel_main);
        blendView = findViewById(R.id.imgBlend);
        textContainer = findViewById(R.id.text_container);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Makes the editing area a square of screen width. Mosaics and picked base photos are
        // built at the same side, so the layers line up one to one.
        mainLayout.getLayoutParams().width = (int) screenWidth;
        mainLayout.getLayoutParams().height = (int) screenWidth;
        // The initial tile side is 100 pixels. On a 1080-pixel-wide screen that gives 10 full
        // tiles plus a partial one per row, so 11 by 11 tiles.
        sizeValue = maxSize - 100;
        try {
            sourceBitmap = ImageUtils.loadScaledBitmap(this, Activity_ImagePicker3.selectedUris.get(0), screenWidth, screenHeight);
            if (!(sourceBitmap == null || sourceBitmap == null)) {
                // Resizes when either side exceeds the screen, or when both sides are smaller. On
                // a 1080×1920 screen, 1080×1440 is kept, 800×600 is resized, and 1200×900 is
                // resized.
                if (!(sourceBitmap.getWidth() <= screenWidth) || !(sourceBitmap.getHeight() <= screenHeight)
                        || !(sourceBitmap.getWidth() >= screenWidth) && !(sourceBitmap.getHeight() >= screenHeight)) {
                    sourceBitmap = ImageUtils.resizeBitmap(sourceBitmap, (int) screenWidth, (int) screenHeight);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (sourceBitmap != null) {
                mainImageView.setImageBitmap(sourceBitmap);
            }
            mainImageView.setImageAlpha(180);
            findViewById(R.id.rel_opcty).setOnClickListener(this);
            findViewById(R.id.rel_size).setOnClickListener(this);
            findViewById(R.id.rel_camGarly).setOnClickListener(this);
            findViewById(R.id.rel_Sticker).setOnClickListener(this);
            findViewById(R.id.rel_Text).setOnClickListener(this);
            seekbarLayout = findViewById(R.id.layout_seekbar);
            tabViews[0] = findViewById(R.id.rel_camGarly);
            tabViews[1] = findViewById(R.id.rel_opcty);
            tabViews[2] = findViewById(R.id.rel_size);
            tabViews[3] = findViewById(R.id.rel_Sticker);
            tabViews[4] = findViewById(R.id.rel_Text);
            blendTextViews[0] = findViewById(R.id.img_blend1);
            blendTextViews[1] = findViewById(R.id.img_blend2);
            blendTextViews[2] = findViewById(R.id.img_blend3);
            blendTextViews[3] = findViewById(R.id.img_blend4);
            blendTextViews[4] = findViewById(R.id.img_blend5);
            blendTextViews[5] = findViewById(R.id.img_blend6);
            blendTextViews[6] = findViewById(R.id.img_blend7);
            blendTextViews[7] = findViewById(R.id.img_blend8);
            blendTextViews[8] = findViewById(R.id.img_blend9);
            blendTextViews[9] = findViewById(R.id.img_blend10);
            blendTextViews[10] = findViewById(R.id.img_blend11);
            blendTextViews[11] = findViewById(R.id.img_blend12);
            blendTextViews[12] = findViewById(R.id.img_blend13);
            blendTextViews[13] = findViewById(R.id.img_blend14);
            blendTextViews[14] = findViewById(R.id.img_blend15);
            blendTextViews[15] = findViewById(R.id.img_blend16);
            blendTextViews[16] = findViewById(R.id.img_blend17);
            mosaicSeekLayout = findViewById(R.id.seek_mosac);
            opacitySeekBar = findViewById(R.id.seekbar_Opacty);
            handleSeekBar = findViewById(R.id.seekbar_handle);
            sizeSeekBar = findViewById(R.id.seekbar_size);
            alphaSeekBar = findViewById(R.id.alpha_seekBar);
            hueSeekBar = findViewById(R.id.hue_seekBar);
            opacitySeekBar.setOnSeekBarChangeListener(this);
            handleSeekBar.setOnSeekBarChangeListener(this);
            sizeSeekBar.setOnSeekBarChangeListener(this);
            alphaSeekBar.setOnSeekBarChangeListener(this);
            hueSeekBar.setOnSeekBarChangeListener(this);
            handleSeekBar.setProgress(0);
            seekbarContainer = findViewById(R.id.seekbar_container);
            ((TextView) findViewById(R.id.txt)).setTypeface(Typeface.createFromAsset(getAssets(), "tfont23.otf"));
            new MosaicTask().execute(new String[]{""});
            setupImageTouch();
            mainLayout.setOnTouchListener(new RootTouchListener());
        } catch (Exception e) {
            e.printStackTrace();
            if (sourceBitmap != null) {
                mainImageView.setImageBitmap(sourceBitmap);
            }
            mainImageView.setImageAlpha(180);
            findViewById(R.id.rel_opcty).setOnClickListener(this);
            findViewById(R.id.rel_size).setOnClickListener(this);
            findViewById(R.id.rel_camGarly).setOnClickListener(this);
            findViewById(R.id.rel_Sticker).setOnClickListener(this);
            findViewById(R.id.rel_Text).setOnClickListener(this);
            seekbarLayout = findViewById(R.id.layout_seekbar);
            tabViews[0] = findViewById(R.id.rel_camGarly);
            tabViews[1] = findViewById(R.id.rel_opcty);
            tabViews[2] = findViewById(R.id.rel_size);
            tabViews[3] = findViewById(R.id.rel_Sticker);
            tabViews[4] = findViewById(R.id.rel_Text);
            blendTextViews[0] = findViewById(R.id.img_blend1);
            blendTextViews[1] = findViewById(R.id.img_blend2);
            blendTextViews[2] = findViewById(R.id.img_blend3);
            blendTextViews[3] = findViewById(R.id.img_blend4);
            blendTextViews[4] = findViewById(R.id.img_blend5);
            blendTextViews[5] = findViewById(R.id.img_blend6);
            blendTextViews[6] = findViewById(R.id.img_blend7);
            blendTextViews[7] = findViewById(R.id.img_blend8);
            blendTextViews[8] = findViewById(R.id.img_blend9);
            blendTextViews[9] = findViewById(R.id.img_blend10);
            blendTextViews[10] = findViewById(R.id.img_blend11);
            blendTextViews[11] = findViewById(R.id.img_blend12);
            blendTextViews[12] = findViewById(R.id.img_blend13);
            blendTextViews[13] = findViewById(R.id.img_blend14);
            blendTextViews[14] = findViewById(R.id.img_blend15);
            blendTextViews[15] = findViewById(R.id.img_blend16);
            blendTextViews[16] = findViewById(R.id.img_blend17);
            mosaicSeekLayout = findViewById(R.id.seek_mosac);
            opacitySeekBar = findViewById(R.id.seekbar_Opacty);
            handleSeekBar = findViewById(R.id.seekbar_handle);
            sizeSeekBar = findViewById(R.id.seekbar_size);
            alphaSeekBar = findViewById(R.id.alpha_seekBar);
            hueSeekBar = findViewById(R.id.hue_seekBar);
            opacitySeekBar.setOnSeekBarChangeListener(this);
            handleSeekBar.setOnSeekBarChangeListener(this);
            sizeSeekBar.setOnSeekBarChangeListener(this);
            alphaSeekBar.setOnSeekBarChangeListener(this);
            hueSeekBar.setOnSeekBarChangeListener(this);
            handleSeekBar.setProgress(0);
            seekbarContainer = findViewById(R.id.seekbar_container);
            ((TextView) findViewById(R.id.txt)).setTypeface(Typeface.createFromAsset(getAssets(), "tfont23.otf"));
            new MosaicTask().execute(new String[]{""});
            setupImageTouch();
            mainLayout.setOnTouchListener(new RootTouchListener());
        }
        // Shown only when loading produced a bitmap; otherwise the view keeps whatever the layout
        // gave it.
        if (sourceBitmap != null) {
            mainImageView.setImageBitmap(sourceBitmap);
        }
        // Starts the base photo at alpha 180 of 255, so whatever lies under it shows through. The
        // opacity seek bar later sets the alpha to its progress.
        mainImageView.setImageAlpha(180);
        findViewById(R.id.rel_opcty).setOnClickListener(this);
        findViewById(R.id.rel_size).setOnClickListener(this);
        findViewById(R.id.rel_camGarly).setOnClickListener(this);
        findViewById(R.id.rel_Sticker).setOnClickListener(this);
        findViewById(R.id.rel_Text).setOnClickListener(this);
        // Tab order here defines tabViews indices; highlightTab only compares ids, so the order
        // does not affect which tab lights up.
        seekbarLayout = findViewById(R.id.layout_seekbar);
        tabViews[0] = findViewById(R.id.rel_camGarly);
        tabViews[1] = findViewById(R.id.rel_opcty);
        tabViews[2] = findViewById(R.id.rel_size);
        tabViews[3] = findViewById(R.id.rel_Sticker);
        tabViews[4] = findViewById(R.id.rel_Text);
        // Slot i holds button img_blend(i+1), matching blendNames[i]. highlightBlend walks all 17
        // slots, so none may be left null.
        blendTextViews[0] = findViewById(R.id.img_blend1);
        blendTextViews[1] = findViewById(R.id.img_blend2);
        blendTextViews[2] = findViewById(R.id.img_blend3);
        blendTextViews[3] = findViewById(R.id.img_blend4);
        blendTextViews[4] = findViewById(R.id.img_blend5);
        blendTextViews[5] = findViewById(R.id.img_blend6);
        blendTextViews[6] = findViewById(R.id.img_blend7);
        blendTextViews[7] = findViewById(R.id.img_blend8);
        blendTextViews[8] = findViewById(R.id.img_blend9);
        blendTextViews[9] = findViewById(R.id.img_blend10);
        blendTextViews[10] = findViewById(R.id.img_blend11);
        blendTextViews[11] = findViewById(R.id.img_blend12);
        blendTextViews[12] = findViewById(R.id.img_blend13);
        blendTextViews[13] = findViewById(R.id.img_blend14);
        blendTextViews[14] = findViewById(R.id.img_blend15);
        blendTextViews[15] = findViewById(R.id.img_blend16);
        blendTextViews[16] = findViewById(R.id.img_blend17);
        mosaicSeekLayout = findViewById(R.id.seek_mosac);
        opacitySeekBar = findViewById(R.id.seekbar_Opacty);
        handleSeekBar = findViewById(R.id.seekbar_handle);
        sizeSeekBar = findViewById(R.id.seekbar_size);
        alphaSeekBar = findViewById(R.id.alpha_seekBar);
        hueSeekBar = findViewById(R.id.hue_seekBar);
        // All five bars report to onProgressChanged and onStopTrackingTouch in this activity,
        // which tell them apart by view id.
        opacitySeekBar.setOnSeekBarChangeListener(this);
        handleSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.setOnSeekBarChangeListener(this);
        handleSeekBar.setProgress(0);
        seekbarContainer = findViewById(R.id.seekbar_container);
        ((TextView) findViewById(R.id.txt)).setTypeface(Typeface.createFromAsset(getAssets(), "tfont23.otf"));
        // Starts the first mosaic build. imageBitmaps, photoCount, sizeValue and screenWidth must
        // all be set by now, because the task reads them on its worker thread.
        new MosaicTask().execute(new String[]{""});
        setupImageTouch();
        mainLayout.setOnTouchListener(new RootTouchListener());
        // The returned list is not kept here; setupColorList builds it again for the adapter.
        buildColorList();
        fillStickerIds();
        setupTextSizeSeekBar();
        setupFontList();
        setupColorList();
        // A view keeps a single touch listener, so this replaces the RootTouchListener set a few
        // lines above.
        mainLayout.setOnTouchListener(new MainLayoutTouchListener(this));
    }

    @Override
    public void onDestroy() {
        // Releases the banner if loadBannerAd created one; the field stays null when no network
        // was found.
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        // A static field that holds a view also keeps that view's activity reachable, so both
        // selections are cleared when the activity is destroyed.
        activeSticker = null;
        activeOverlay = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 5 comes from the done button: once storage is granted, the image is saved.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only updates values while the user drags. Rendering a blend and rebuilding the mosaic
        // wait for onStopTrackingTouch.
        switch (seekBar.getId()) {
            case R.id.alpha_seekBar:
            case R.id.hue_seekBar:
                break;
            case R.id.seekbar_Opacty:
                // Applies the opacity progress directly as the base photo's image alpha.
                mainImageView.setImageAlpha(progress);
                return;
            case R.id.seekbar_handle:
                // For example, progress 5 gives an effectScale of 0.5.
                effectScale = progress / 10.0f;
                return;
            case R.id.seekbar_size:
                // For example, progress 50 gives a 150-pixel tile. Progress 195 gives 5 here,
                // which is raised to 10 when the drag ends.
                sizeValue = maxSize - progress;
                return;
            default:
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekbar_handle:
                // Switches the display to blendView alone and renders the current blend with the
                // level from the drag.
                Log.e("progress", effectScale + "");
                blendView.setVisibility(View.VISIBLE);
                mosaicView.setVisibility(View.GONE);
                mainImageView.setVisibility(View.GONE);
                applyBlend(currentEffect, effectScale);
                return;
            case R.id.seekbar_size:
                // Tiles under 10 pixels are set to 10. Every release of the size bar starts a new
                // MosaicTask with its own blocking progress dialog.
                if (sizeValue >= 10) {
                    new MosaicTask().execute(new String[]{""});
                } else {
                    sizeValue = 10;
                    new MosaicTask().execute(new String[]{""});
                }
                return;
        }
    }

    /**
     * Called once from onCreate to fill the 20 birthday ids in order.
     */
    public final void fillBdayIds() {
        bdayIds.add(R.drawable.bday1);
        bdayIds.add(R.drawable.bday2);
        bdayIds.add(R.drawable.bday3);
        bdayIds.add(R.drawable.bday4);
        bdayIds.add(R.drawable.bday5);
        bdayIds.add(R.drawable.bday6);
        bdayIds.add(R.drawable.bday7);
        bdayIds.add(R.drawable.bday8);
        bdayIds.add(R.drawable.bday9);
        bdayIds.add(R.drawable.bday10);
        bdayIds.add(R.drawable.bday11);
        bdayIds.add(R.drawable.bday12);
        bdayIds.add(R.drawable.bday13);
        bdayIds.add(R.drawable.bday14);
        bdayIds.add(R.drawable.bday15);
        bdayIds.add(R.drawable.bday16);
        bdayIds.add(R.drawable.bday17);
        bdayIds.add(R.drawable.bday18);
        bdayIds.add(R.drawable.bday19);
        bdayIds.add(R.drawable.bday20);
    }

    /**
     * Order here is grid order in the sticker dialog; each drawable appears once.
     */
    public final void fillStickerIds() {
        stickerIds.add(R.drawable.s1);
        stickerIds.add(R.drawable.s2);
        stickerIds.add(R.drawable.s3);
        stickerIds.add(R.drawable.s4);
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s29);
        stickerIds.add(R.drawable.s30);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
        stickerIds.add(R.drawable.s16);
        stickerIds.add(R.drawable.s17);
        stickerIds.add(R.drawable.s18);
        stickerIds.add(R.drawable.s19);
        stickerIds.add(R.drawable.s20);
        stickerIds.add(R.drawable.s21);
        stickerIds.add(R.drawable.s22);
        stickerIds.add(R.drawable.s23);
        stickerIds.add(R.drawable.s24);
        stickerIds.add(R.drawable.s25);
        stickerIds.add(R.drawable.s26);
        stickerIds.add(R.drawable.s27);
        stickerIds.add(R.drawable.s28);
        stickerIds.add(R.drawable.s31);
        stickerIds.add(R.drawable.s32);
        stickerIds.add(R.drawable.s33);
        stickerIds.add(R.drawable.s34);
        stickerIds.add(R.drawable.s35);
        stickerIds.add(R.drawable.s36);
        stickerIds.add(R.drawable.s37);
        stickerIds.add(R.drawable.s38);
        stickerIds.add(R.drawable.s39);
        stickerIds.add(R.drawable.s40);
    }

    /**
     * Each call builds a new adapter over stickerIds. The back button listener and the grid item
     * listener are both handed this dialog along with the activity.
     */
    public void showStickerDialog() {
        // Full-screen translucent dialog with no title and a see-through background.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout._sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) dialog.findViewById(R.id.back_dialog)).setOnClickListener(new StickerDialogBackListener(this, dialog));
        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
        GridView gridView = (GridView) dialog.findViewById(R.id.gridStickerList);
        gridView.setAdapter(stickerAdapter);
        gridView.setOnItemClickListener(new StickerItemClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Offers camera or gallery as the source of a new base photo. openCamera and openGallery,
     * reachable through startCamera and startGallery, report back to onActivityResult with codes
     * 872 and 764.
     */
    public final void showSelectionDialog() {
        final Dialog dialog = new Dialog(this);
        // A window feature must be requested before content is set, so this call has to precede
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout._dialog_selection);
        ((Button)  dialog.findViewById(R.id.cam)).setOnClickListener(new CameraOptionClickListener(this, dialog));
        ((Button)  dialog.findViewById(R.id.gal)).setOnClickListener(new GalleryOptionClickListener(this, dialog));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();
    }

    /**
     * Category 100 shows emojiIds, 200 loveIds, 300 boomIds and 400 bdayIds. Any other value opens
     * the dialog with an empty grid and no item listener. stickerGrid and stickerGridAdapter are
     * overwritten on each call.
     */
    public void showCategoryDialog() {
        int category = SharedPathHolder.stickerCategory;
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout._sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) dialog.findViewById(R.id.back_dialog)).setOnClickListener(new CategoryDialogBackListener(this, dialog));
        if (category == 100) {
            stickerGridAdapter = new StickerAdapter(getApplicationContext(), emojiIds);
            stickerGrid = (GridView) dialog.findViewById(R.id.gridStickerList);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new EmojiStickerClickListener(this, dialog));
        } else if (category == 200) {
            stickerGrid = (GridView) dialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerAdapter(getApplicationContext(), loveIds);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new LoveStickerClickListener(this, dialog));
        } else if (category == 300) {
            stickerGrid = (GridView) dialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerAdapter(getApplicationContext(), boomIds);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new BoomStickerClickListener(this, dialog));
        } else if (category == 400) {
            stickerGrid = (GridView) dialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerAdapter(getApplicationContext(), bdayIds);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new BdayStickerClickListener(this, dialog));
        }
        dialog.show();
    }

    /**
     * Hues run from 0 to 360 in steps of 20, giving 19 values. The first three loops therefore add
     * 19 + 57 + 38 = 114 colors, followed by the grays.
     */
    public static ArrayList buildColorList() {
        ArrayList colors = new ArrayList();
        int i = 0;
        // One color per hue at full saturation and full brightness.
        for (int hue = 0; hue <= 360; hue += 20) {
            colors.add(Integer.valueOf(hsvColor(hue, 1.0f, 1.0f)));
        }
        // Three lighter tints per hue, at saturation 0.25, 0.5 and 0.75.
        for (int hue = 0; hue <= 360; hue += 20) {
            float h = hue;
            colors.add(Integer.valueOf(hsvColor(h, 0.25f, 1.0f)));
            colors.add(Integer.valueOf(hsvColor(h, 0.5f, 1.0f)));
            colors.add(Integer.valueOf(hsvColor(h, 0.75f, 1.0f)));
        }
        // Two darker shades per hue, at brightness 0.5 and 0.75.
        while (i <= 360) {
            float h = i;
            colors.add(Integer.valueOf(hsvColor(h, 1.0f, 0.5f)));
            colors.add(Integer.valueOf(hsvColor(h, 1.0f, 0.75f)));
            i += 20;
        }
        // Grays step up from black in increments of 0.1. Whether the last step lands exactly on
        // 1.0 depends on float rounding of the repeated additions.
        for (float value = 0.0f; value <= 1.0f; value += 0.1f) {
            colors.add(Integer.valueOf(hsvColor(0.0f, 0.0f, value)));
        }
        return colors;
    }

    /**
     * Builds a white text sticker. It uses defaultStickerBitmap when that is set, and falls back
     * to the bubble_7_rb drawable otherwise. The sticker fills the main layout, is recorded in
     * stickerViews and becomes the one in edit.
     */
    public final void addStickerView() {
        BubbleTextView stickerView = new BubbleTextView(this, Color.WHITE, 0L);
        Bitmap bitmap = defaultStickerBitmap;
        if (bitmap == null) {
            stickerView.setImageResource(R.drawable.bubble_7_rb);
        } else {
            stickerView.setBitmap(bitmap);
        }
        stickerView.setOperationListener(new BubbleOperationListener(this, stickerView));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.addView(stickerView, layoutParams);
        stickerViews.add(stickerView);
        setActiveSticker(stickerView);
    }

    /**
     * The color list gets a new adapter over a freshly built palette; ColorItemClickListener
     * handles the picks.
     */
    public void setupColorList() {
        ArrayList colors = buildColorList();
        colorList = findViewById(R.id.templetelist);
        colorList.setAdapter(new ColorAdapter(this, colors));
        colorList.setOnItemClickListener(new ColorItemClickListener(this));
    }

    public final void setupFontList() {
        fontList = findViewById(R.id.templetelist1);
        fontList.setAdapter(new FontAdapter(this, fontNames));
        fontList.setOnItemClickListener(new FontItemClickListener(this));
    }

    public final void setupSlideAnimation() {
        slideDownAnim.setAnimationListener(new SlideAnimationListener());
    }

    public final void setupImageTouch() {
        mainImageView.setOnTouchListener(new ImageTouchListener());
    }

    public boolean isNetworkAvailable() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. No active network returns
        // false, and a network still connecting counts as available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void loadBannerAd() {
        // The placement id comes from the banner_fb string resource, and the banner is 50 dp tall.
        // It is added to banner_container and destroyed in onDestroy.
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.setAdListener(new BannerAdListener(this));
        adView.loadAd();
    }

    public final void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The same temp.jpg at the root of external storage is used on every capture, so each new
        // photo replaces the last.
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // The authority must match a FileProvider declared with exactly this name, or
        // getUriForFile throws IllegalArgumentException. "output" is the MediaStore.EXTRA_OUTPUT
        // key the camera writes to.
        intent.putExtra("output", FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", tempFile));
        startActivityForResult(intent, 872);
    }

    public final void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.PICK");
        // Wraps the image pick in a chooser titled from select_picture; the result arrives with
        // code 764.
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), 764);
    }

    public final void setupTextSizeSeekBar() {
        textSizeSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
    }

    public final void fillEmojiIds() {
        emojiIds.add(R.drawable.emo1);
        emojiIds.add(R.drawable.emo2);
        emojiIds.add(R.drawable.emo3);
        emojiIds.add(R.drawable.emo4);
        emojiIds.add(R.drawable.emo5);
        emojiIds.add(R.drawable.emo6);
        emojiIds.add(R.drawable.emo7);
        emojiIds.add(R.drawable.emo8);
        emojiIds.add(R.drawable.emo9);
        emojiIds.add(R.drawable.emo10);
        emojiIds.add(R.drawable.emo11);
        emojiIds.add(R.drawable.emo12);
        emojiIds.add(R.drawable.emo13);
        emojiIds.add(R.drawable.emo14);
        emojiIds.add(R.drawable.emo15);
        emojiIds.add(R.drawable.emo16);
        emojiIds.add(R.drawable.emo17);
    }

    public final void fillBoomIds() {
        boomIds.add(R.drawable.boom1);
        boomIds.add(R.drawable.boom2);
        boomIds.add(R.drawable.boom3);
        boomIds.add(R.drawable.boom4);
        boomIds.add(R.drawable.boom5);
        boomIds.add(R.drawable.boom6);
        boomIds.add(R.drawable.boom7);
        boomIds.add(R.drawable.boom8);
        boomIds.add(R.drawable.boom9);
        boomIds.add(R.drawable.boom10);
        boomIds.add(R.drawable.boom11);
        boomIds.add(R.drawable.boom12);
        boomIds.add(R.drawable.boom13);
        boomIds.add(R.drawable.boom14);
        boomIds.add(R.drawable.boom15);
        boomIds.add(R.drawable.boom16);
        boomIds.add(R.drawable.boom17);
        boomIds.add(R.drawable.boom18);
        boomIds.add(R.drawable.boom19);
        boomIds.add(R.drawable.boom20);
    }

    /**
     * Alpha is fixed at 255, so every color is opaque. For example, hsvColor(0, 1, 1) is opaque
     * red, 0xFFFF0000.
     */
    public static int hsvColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    @SuppressLint("WrongConstant")
    public final void applyBlend(String blendName, float level) {
        EffectRenderContext renderContext = new EffectRenderContext(this);
        if (blendName.equals("Difference")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter differenceEffect = new DifferenceBlendFilter();
            differenceEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(differenceEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Color Burn")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter colorBurnEffect = new ColorBurnBlendFilter();
            colorBurnEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(colorBurnEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Color Dodge")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter colorDodgeEffect = new ColorDodgeBlendFilter();
            colorDodgeEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(colorDodgeEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Darken")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter darkenEffect = new DarkenBlendFilter();
            darkenEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(darkenEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Exclusion")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter exclusionEffect = new ExclusionBlendFilter();
            exclusionEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(exclusionEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Hard Light")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter hardLightEffect = new HardLightBlendFilter();
            hardLightEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(hardLightEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Lighten")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter lightenEffect = new LightenBlendFilter();
            lightenEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(lightenEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Add")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter addEffect = new AddBlendFilter();
            addEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(addEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Divide")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter divideEffect = new DivideBlendFilter();
            divideEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(divideEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Multiply")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter multiplyEffect = new MultiplyBlendFilter();
            multiplyEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(multiplyEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Overlay")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter overlayEffect = new OverlayBlendFilter();
            overlayEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(overlayEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Screen")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter screenEffect = new ScreenBlendFilter();
            screenEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(screenEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Luminosity")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter luminosityEffect = new LuminosityBlendFilter();
            luminosityEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(luminosityEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Linear Burn")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter linearBurnEffect = new LinearBurnBlendFilter();
            linearBurnEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(linearBurnEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Soft Light")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter softLightEffect = new SoftLightBlendFilter();
            softLightEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(softLightEffect);
            renderContext.setImage(sourceBitmap);
        } else if (blendName.equals("Subtract")) {
            handleSeekBar.setVisibility(View.GONE);
            TwoInputBlendFilter subtractEffect = new SubtractBlendFilter();
            subtractEffect.setBitmap(mosaicBitmap);
            renderContext.setFilter(subtractEffect);
            renderContext.setImage(sourceBitmap);
        }
        // Renders synchronously on the calling thread before the result bitmap is read back into
        // blendView.
        renderContext.requestRender();
        blendView.setImageBitmap(renderContext.getResultBitmap());
    }

    /**
     * Gives the button whose id matches the accent color and turns all the others white, so
     * exactly one is marked when the id is found and none otherwise.
     */
    public void highlightBlend(int viewId) {
        int index = 0;
        while (true) {
            TextView[] buttons = blendTextViews;
            if (index < buttons.length) {
                if (buttons[index].getId() == viewId) {
                    blendTextViews[index].setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    blendTextViews[index].setTextColor(getResources().getColor(R.color.white));
                }
                index++;
            } else {
                return;
            }
        }
    }

    /**
     * Fills a mosaicSize square with tileSize squares, each a random selected image scaled to the
     * tile. Returns null if the bitmap cannot be allocated, or if drawing fails with
     * OutOfMemoryError or a RuntimeException.
     */
    public final Bitmap createMosaic(int tileSize, int mosaicSize) {
        int size = mosaicSize;
        // Memory grows with the square of the side: a 1080-pixel side at 4 bytes per pixel is
        // 4,665,600 bytes.
        Bitmap mosaic = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        if (mosaic != null) {
            try {
                // Rounds up so the tiles cover the whole square. For example, size 1080 with tile
                // 100 gives 10 columns, and since 1000 < 1080 both counts become 11; the canvas
                // clips the overhanging last row and column. A tile size of 0 throws
                // ArithmeticException, which yields null.
                int columns = size / tileSize;
                int rows = size / tileSize;
                if (columns * tileSize < size) {
                    columns++;
                    rows++;
                }
                Canvas canvas = new Canvas(mosaic);
                for (int row = 0; row < rows; row++) {
                    float top = tileSize * row;
                    for (int column = 0; column < columns; column++) {
                        Random random = new Random();
                        // With photoCount 0, nextInt throws IllegalArgumentException, which is
                        // caught below and turned into null.
                        int index = random.nextInt(photoCount);
                        Log.e("count is", index + " ," + tileSize);
                        canvas.drawBitmap(Bitmap.createScaledBitmap(imageBitmaps.get(index), tileSize, tileSize, true), tileSize * column, top, null);
                    }
                }
                return mosaic;
            } catch (OutOfMemoryError | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    public final void saveImage() {
        // Both tracked stickers leave edit before the capture, so the snapshot shows them in their
        // non-edit state.
        if (activeOverlay != null) {
            activeOverlay.setInEdit(false);
        }
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        mainLayout.setDrawingCacheEnabled(true);
        mainLayout.buildDrawingCache();
        // The bitmap is made while the drawing cache is still enabled. Disabling the cache
        // afterwards does not affect the bitmap handed to the task.
        new SaveImageTask(Bitmap.createBitmap(mainLayout.getDrawingCache())).execute(new File[0]);
        mainLayout.setDrawingCacheEnabled(false);
    }

    /**
     * Takes any selected image sticker and the previous text sticker out of edit, then puts only
     * the new text sticker in edit. A null argument throws on the last line.
     */
    public final void setActiveSticker(BubbleTextView stickerView) {
        if (activeOverlay != null) {
            activeOverlay.setInEdit(false);
        }
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = stickerView;
        activeSticker.setInEdit(true);
    }

    @SuppressLint("WrongConstant")
    public final void selectBlend(String blendName) {
        seekbarLayout.setVisibility(View.GONE);
        effectActive = true;
        opacitySeekBar.setVisibility(View.GONE);
        handleSeekBar.setVisibility(View.VISIBLE);
        blendView.setVisibility(View.VISIBLE);
        mosaicView.setVisibility(View.GONE);
        mainImageView.setVisibility(View.GONE);
        currentEffect = blendName;
        applyBlend(blendName, 0.5f);
    }

    /**
     * Gives the tapped tab the dark primary background and clears the rest with the transparent
     * drawable.
     */
    public void highlightTab(int viewId) {
        int index = 0;
        while (true) {
            View[] tabs = tabViews;
            if (index < tabs.length) {
                if (tabs[index].getId() == viewId) {
                    tabViews[index].setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                } else {
                    tabViews[index].setBackgroundResource(R.drawable.trans);
                }
                index++;
            } else {
                return;
            }
        }
    }

    /**
     * Like setActiveSticker, but the new selection is an image sticker (StickerImageView).
     */
    public final void setActiveOverlay(StickerImageView sticker) {
        if (activeOverlay != null) {
            activeOverlay.setInEdit(false);
        }
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeOverlay = sticker;
        activeOverlay.setInEdit(true);
    }

    /**
     * Writes a snapshot bitmap to a PNG off the main thread. A non-cancelable progress dialog is
     * shown from onPreExecute until onPostExecute, which then scans the file and opens the share
     * screen.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {
        public ProgressDialog progressDialog;
        public Bitmap bitmap;

        public SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void onPostExecute(File file) {
            // The dialog is closed before scanning. A null file means the write failed: the user
            // is told, and nothing is scanned or shared.
            progressDialog.dismiss();
            if (file == null) {
                Toast.makeText(Activity_MosaicPhoto3.this, "Cannot save the image", Toast.LENGTH_SHORT).show();
                return;
            }
            MediaScannerConnection.scanFile(Activity_MosaicPhoto3.this, new String[]{file.toString()}, null, new ScanCompletedListener(this));
            startActivityForResult(new Intent(Activity_MosaicPhoto3.this, Activity_ShareImage3.class), 1);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(Activity_MosaicPhoto3.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public File doInBackground(File... files) {
            // The file goes into a folder named after app_name at the root of external storage,
            // under a yyyyMMdd_HHmmss timestamp. Two saves within the same second get the same
            // name, and the second overwrites the first.
            Bitmap image = this.bitmap;
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File directory = new File(externalStorageDirectory.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
            // If the folder cannot be created, the FileOutputStream below throws and the method
            // returns null.
            directory.mkdirs();
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            StringBuilder sb = new StringBuilder();
            sb.append(timestamp);
            sb.append(".png");
            File imageFile = new File(directory, sb.toString());
            // The shared path is recorded before the write, so it stays set even when the write
            // then fails.
            SharedPathHolder.savedImagePath = externalStorageDirectory.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + timestamp + ".png";
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return imageFile;
        }
    }

    /**
     * Rebuilds the mosaic off the main thread at the current sizeValue and screen width, blocking
     * input with a dialog. When it finishes, it publishes the result to mosaicBitmap and, while
     * effectActive is set, reapplies the current blend.
     */
    private class MosaicTask extends AsyncTask<String, Void, Bitmap> {
        public ProgressDialog progressDialog;

        public MosaicTask() {
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(Activity_MosaicPhoto3.this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Bitmap doInBackground(String... params) {
            Activity_MosaicPhoto3 activity = Activity_MosaicPhoto3.this;
            // Reads sizeValue and screenWidth at the moment the task runs, not when it was
            // created.
            return activity.createMosaic(activity.sizeValue, (int) screenWidth);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A failed build stores null here and clears mosaicView. The dialog is dismissed only
            // after the blend is reapplied.
            Activity_MosaicPhoto3.mosaicBitmap = bitmap;
            mosaicView.setImageBitmap(bitmap);
            if (effectActive) {
                applyBlend(currentEffect, handleSeekBar.getProgress());
            }
            progressDialog.dismiss();
        }
    }

    class SlideAnimationListener implements Animation.AnimationListener {
        public SlideAnimationListener() {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    }

    class ImageTouchListener implements View.OnTouchListener {
        public ImageTouchListener() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only a press (ACTION_DOWN) hides the container; returning false lets the event reach
            // other handlers.
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            seekbarContainer.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Same press handling as ImageTouchListener, for the main layout. onCreate attaches it and
     * then replaces it with MainLayoutTouchListener.
     */
    class RootTouchListener implements View.OnTouchListener {
        public RootTouchListener() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            seekbarContainer.setVisibility(View.GONE);
            return false;
        }
    }
}
