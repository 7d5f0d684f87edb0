/*
 * Runs a picture-in-picture photo editing screen. It takes the cropped bitmap left in
 * Activity_CropMain3.croppedBitmap and shows it twice: once as a blurred background and once as a
 * foreground image inside a masked frame. The user can then change frames, effects, blur strength,
 * stickers and text bubbles. onCreate builds the screen in a fixed order: initViews finds views
 * and applies the default radio choices, initImages builds the bitmaps and adapters, and
 * selectTab(0) fills the bottom tool strip last. Inner listeners and the separate listener classes
 * read and change this state through the static accessors, and they exchange the effect target,
 * sticker category and saved path through SharedPathHolder. Saving captures mainFrame, writes it
 * as a PNG on a background task, and then opens the share screen.
 */
package com.Classic.LovePIPCamera.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Classic.LovePIPCamera.Views.Layout_MaskableFrame;
import com.Classic.LovePIPCamera.Views.View_HorizontalList;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.BannerAdListener;
import unnamed.BirthdayItemClickListener;
import unnamed.BlurUtils;
import unnamed.BoomItemClickListener;
import unnamed.BubbleOperationListener;
import unnamed.BubbleTextView;
import unnamed.CategoryDialogBackListener;
import unnamed.ColorAdapter;
import unnamed.ColorItemClickListener;
import unnamed.EffectAdapter;
import unnamed.EffectApplier;
import unnamed.EffectRenderContext;
import unnamed.EffectTargetChangeListener;
import unnamed.EmojiButtonListener1;
import unnamed.EmojiButtonListener2;
import unnamed.EmojiButtonListener3;
import unnamed.EmojiButtonListener4;
import unnamed.EmojiItemClickListener;
import unnamed.FontAdapter;
import unnamed.FontItemClickListener;
import unnamed.FrameModeChangeListener;
import unnamed.FrameResources;
import unnamed.ImageUtils;
import unnamed.LoveItemClickListener;
import unnamed.MainFrameTouchListener;
import unnamed.MultiTouchListener;
import unnamed.PipFrameAdapter;
import unnamed.ScanCompletedListener;
import unnamed.SharedPathHolder;
import unnamed.StickerAdapter;
import unnamed.StickerDialogBackListener;
import unnamed.StickerImageView;
import unnamed.StickerItemClickListener;
import unnamed.TextFragment;
import unnamed.TextFragmentListener;
import unnamed.TextSizeSeekListener;

/**
 * The activity is its own click listener. Every view registered with setOnClickListener(this) ends
 * up in onClick, which dispatches on the view id.
 */
public class Activity_PIPImage3 extends Activity implements View.OnClickListener {
    /**
     * Static, so the listener classes reach the selected bubble and overlay; onDestroy clears
     * both, so they do not outlive this activity. setCurrentSticker and setCurrentOverlay keep at
     * most one of them in edit mode.
     */
    public static BubbleTextView currentSticker;
    public static StickerImageView currentOverlay;
    public SeekBar blurSeekBar;
    /**
     * Set by initImages from the scaled source bitmap and the screen width. frameWidth equals
     * scaledWidth, and frameHeight is the scaled height grown by the same number of pixels the
     * width was stretched.
     */
    public int frameHeight;
    public int frameWidth;
    public int scaledWidth;
    /**
     * Filled by FrameSizeRunnable once mainFrame has been laid out; mainFrameHeight is then set to
     * the same value.
     */
    public int mainFrameWidth;
    public StickerAdapter stickerAdapter;
    /**
     * When non-null, addBubble gives this bitmap to each new bubble. When null, addBubble uses the
     * bubble_7_rb drawable instead.
     */
    public Bitmap bubbleBitmap;
    public TextFragment textFragment;
    /**
     * Records every bubble made by addBubble. It is created in onCreate only after initViews and
     * initImages, so addBubble cannot run before that point without a null list.
     */
    public ArrayList<View> addedViews;
    public LinearLayout textFooter;
    public ImageView sizeButton;
    public ImageView colorButton;
    public ImageView styleButton;
    public ImageView gravityButton;
    public LinearLayout colorLayout;
    public LinearLayout fontLayout;
    public Typeface selectedTypeface;
    public int colorIndex;
    public TextView gravityText;
    public LinearLayout sizeLayout;
    public SeekBar textSizeSeekBar;
    public View_HorizontalList colorList;
    public View_HorizontalList fontList;
    public Animation rightInAnimation;
    public LinearLayout stickerLayout;
    public Animation slideUpAnimation;
    public ImageView emojiButton1;
    public ImageView bgImage;
    public ImageView emojiButton2;
    public ImageView emojiButton3;
    public EffectAdapter listAdapter;
    public ImageView emojiButton4;
    /**
     * The bitmap the background blur is computed from. It starts as a mutable copy of mBitmap.
     * EffectListener replaces it with the source or a filtered bitmap, so later blur changes keep
     * the chosen effect.
     */
    public Bitmap backgroundBitmap;
    public ImageView frameImage;
    public int mainFrameHeight;
    public ImageView hintImage;
    /**
     * The cropped source image. Every effect is rendered from this bitmap, so a new effect
     * replaces the previous one instead of stacking on it.
     */
    public Bitmap mBitmap;
    public StickerAdapter categoryAdapter;
    public FrameLayout mainFrame;
    public GridView categoryGrid;
    public ImageView mainImage;
    public CardView pipCard;
    public PipFrameAdapter pipAdapter;
    public CardView effectCard;
    public Layout_MaskableFrame pipFrame;
    public LinearLayout bannerLayout;
    public FrameLayout pipFrameLayout;
    public AdView adView;
    public RadioButton backgroundRadio;
    public RadioButton bothRadio;
    public RadioButton foregroundRadio;
    public RadioButton frameRadio;
    public RadioButton imageRadio;
    public LinearLayout bgPanel;
    public RecyclerView toolList;
    public RelativeLayout toolLayout;
    /**
     * One flag per tool tab, indexed like tabViews: 0 pip, 1 effect, 2 background, 3 smiley.
     * selectTab reads these flags to decide whether the slide-up animation plays again.
     */
    public boolean[] selectedTabs = {false, false, false, false};
    /**
     * Background resource for the hint image. initViews applies this default, and PipListener
     * replaces it with the third resource entry of the chosen frame.
     */
    public int bgResource = com.Classic.LovePIPCamera.R.drawable.fselect1;
    /**
     * Filled in onCreate in the order lay_pip, lay_effect, lay_bg, lay_smiley. highlightTab, the
     * text button and BackgroundResetListener all walk it, so all four slots must be set before
     * any of them runs.
     */
    public View[] tabViews = new View[4];
    public ArrayList<Integer> stickerList = new ArrayList<>();
    /**
     * Starts at -1 and is exposed to other classes through getCurrentIndex and setCurrentIndex.
     */
    public int current_index = -1;
    /**
     * Alignment step of the gravity button, always 0, 1 or 2. onClick moves it one step per press,
     * wrapping from 2 back to 0.
     */
    public int gravityState = 0;
    /**
     * Thirteen font file names passed to FontAdapter in initFontList. The adapter receives them in
     * this order.
     */
    public String[] fontNames = {"tfont24.ttf", "tfont2.ttf", "tfont3.ttf", "tfont4.TTF", "tfont5.ttf", "tfont6.TTF",
            "tfont9.ttf", "tfont11.ttf", "tfont12.ttf", "tfont22.ttf", "tfont16.TTF", "tfont17.ttf", "tfont1.ttf"};
    public ArrayList<Integer> emojiList = new ArrayList<>();
    public ArrayList<Integer> boomList = new ArrayList<>();
    public ArrayList<Integer> loveList = new ArrayList<>();
    public ArrayList<Integer> birthdayList = new ArrayList<>();

    /**
     * The static getters and setters below take the activity as an explicit argument. The inner
     * listener classes and the separate listener classes use them to reach this activity's views
     * and fields.
     */
    public static ImageView getHintImage(Activity_PIPImage3 image) {
        return image.hintImage;
    }

    public static FrameLayout getPipFrameLayout(Activity_PIPImage3 image) {
        return image.pipFrameLayout;
    }

    public static int getBgResource(Activity_PIPImage3 image) {
        return image.bgResource;
    }

    public static Bitmap getSourceBitmap(Activity_PIPImage3 image) {
        return image.mBitmap;
    }

    public static LinearLayout getSizeLayout(Activity_PIPImage3 image) {
        return image.sizeLayout;
    }

    public static ArrayList getEmojiList(Activity_PIPImage3 image) {
        return image.emojiList;
    }

    public static ArrayList getAddedViews(Activity_PIPImage3 image) {
        return image.addedViews;
    }

    public static ArrayList getLoveList(Activity_PIPImage3 image) {
        return image.loveList;
    }

    public static ArrayList getBoomList(Activity_PIPImage3 image) {
        return image.boomList;
    }

    public static ArrayList getBirthdayList(Activity_PIPImage3 image) {
        return image.birthdayList;
    }

    public static int getCurrentIndex(Activity_PIPImage3 image) {
        return image.current_index;
    }

    public static ImageView getMainImage(Activity_PIPImage3 image) {
        return image.mainImage;
    }

    public static Typeface getSelectedTypeface(Activity_PIPImage3 image) {
        return image.selectedTypeface;
    }

    public static ArrayList getStickerList(Activity_PIPImage3 image) {
        return image.stickerList;
    }

    /**
     * Static bridge so a listener that holds the activity can add a new text bubble.
     */
    public static void addBubble(Activity_PIPImage3 image) {
        image.addBubble();
    }

    public static TextFragment getTextFragment(Activity_PIPImage3 image) {
        return image.textFragment;
    }

    public static View[] getTabViews(Activity_PIPImage3 image) {
        return image.tabViews;
    }

    public static FrameLayout getMainFrame(Activity_PIPImage3 image) {
        return image.mainFrame;
    }

    public static Bitmap getBackgroundBitmap(Activity_PIPImage3 image) {
        return image.backgroundBitmap;
    }

    public static SeekBar getBlurSeekBar(Activity_PIPImage3 image) {
        return image.blurSeekBar;
    }

    public static ImageView getBgImage(Activity_PIPImage3 image) {
        return image.bgImage;
    }

    public static ImageView getFrameImage(Activity_PIPImage3 image) {
        return image.frameImage;
    }

    public static Layout_MaskableFrame getPipFrame(Activity_PIPImage3 image) {
        return image.pipFrame;
    }

    /**
     * Calls finish before running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * The four tool buttons each hide the sticker bar and text footer and show one panel. The save
     * button hides the editing chrome before capturing. The color, gravity, size and style buttons
     * switch between the text sub-panels. An id not listed here falls to default and does nothing.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        switch (view.getId()) {
            case com.Classic.LovePIPCamera.R.id.btn_back:
                onBackPressed();
                return;
            case com.Classic.LovePIPCamera.R.id.btn_bg:
                // Background tab: selectTab(2) swaps the tool list for the blur seek bar. Only
                // bgPanel stays visible, sliding in from the right.
                stickerLayout.setVisibility(View.GONE);
                textFooter.setVisibility(View.GONE);
                selectTab(2);
                pipCard.setVisibility(View.GONE);
                effectCard.setVisibility(View.GONE);
                bgPanel.setVisibility(View.VISIBLE);
                bgPanel.startAnimation(rightInAnimation);
                return;
            case com.Classic.LovePIPCamera.R.id.btn_effect:
                stickerLayout.setVisibility(View.GONE);
                textFooter.setVisibility(View.GONE);
                // Effect tab: selectTab(1) loads the effect adapter, and only the effect card
                // slides in.
                selectTab(1);
                pipCard.setVisibility(View.GONE);
                effectCard.setVisibility(View.VISIBLE);
                bgPanel.setVisibility(View.GONE);
                effectCard.startAnimation(rightInAnimation);
                return;
            case com.Classic.LovePIPCamera.R.id.btn_pip:
                stickerLayout.setVisibility(View.GONE);
                textFooter.setVisibility(View.GONE);
                selectTab(0);
                // The PIP card is hidden first and shown again only after its animation starts, so
                // the slide-in replays on every press, even when the card was already open.
                pipCard.setVisibility(View.GONE);
                effectCard.setVisibility(View.GONE);
                bgPanel.setVisibility(View.GONE);
                pipCard.startAnimation(rightInAnimation);
                pipCard.setVisibility(View.VISIBLE);
                return;
            case com.Classic.LovePIPCamera.R.id.btn_save:
                // Hides the hint image, PIP card, sticker bar and text footer before saveImage
                // captures mainFrame.
                hintImage.setVisibility(View.GONE);
                pipCard.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                textFooter.setVisibility(View.GONE);
                // From Android 6.0, storage access is a runtime permission. If it is already
                // granted, the image is saved at once. Otherwise a request is made with code 5,
                // and onRequestPermissionsResult saves once it is granted. Older versions save
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        saveImage();
                    } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 5);
                    }
                } else {
                    saveImage();
                }
                return;
            case com.Classic.LovePIPCamera.R.id.btn_smiley:
                // Sticker mode hides the tool panel and its list and shows the category buttons in
                // stickerLayout instead.
                toolLayout.setVisibility(View.GONE);
                toolList.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.VISIBLE);
                textFooter.setVisibility(View.GONE);
                effectCard.setVisibility(View.GONE);
                bgPanel.setVisibility(View.GONE);
                pipCard.setVisibility(View.GONE);
                return;
            case com.Classic.LovePIPCamera.R.id.btn_text:
                {
                    toolLayout.setVisibility(View.GONE);
                    toolList.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    pipCard.setVisibility(View.GONE);
                    effectCard.setVisibility(View.GONE);
                    bgPanel.setVisibility(View.GONE);
                    // Clears every tab highlight, because this button is not one of the four tabs
                    // in tabViews.
                    for (View tab : tabViews) {
                        tab.setBackgroundColor(Color.TRANSPARENT);
                    }
                    // Opens the grid dialog built over stickerList.
                    showStickerDialog();
                    return;
                }
            case com.Classic.LovePIPCamera.R.id.color:
                // Each text sub-button shows its own panel and hides the other two, so at most one
                // of color, font and size is open at a time.
                colorLayout.setVisibility(View.VISIBLE);
                fontLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.GONE);
                break;
            case com.Classic.LovePIPCamera.R.id.gravity:
                {
                    // Requires currentSticker to be non-null, because each step calls setGravity
                    // on it.
                    colorLayout.setVisibility(View.GONE);
                    fontLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.GONE);
                    // Cycles the text alignment: center -> left -> right -> center
                    int gravity = gravityState;
                    // Each branch sets, together, the next state, the button icon, the bubble's
                    // Paint.Align and the label, then breaks so only one step runs per press. A
                    // state outside 0 to 2 changes nothing.
                    if (gravity == 0) {
                        gravityState = 1;
                        gravityButton.setImageDrawable(getResources()
                                .getDrawable(com.Classic.LovePIPCamera.R.drawable.ic_alignright));
                        currentSticker.setGravity(Paint.Align.LEFT);
                        gravityText.setText("Right");
                        break;
                    }
                    if (gravity == 1) {
                        gravityButton.setImageDrawable(getResources().getDrawable(com.Classic.LovePIPCamera.R.drawable.ic_alignleft));
                        currentSticker.setGravity(Paint.Align.RIGHT);
                        gravityText.setText("Left");
                        gravityState = 2;
                        break;
                    }
                    if (gravity == 2) {
                        gravityState = 0;
                        gravityButton.setImageDrawable(getResources()
                                .getDrawable(com.Classic.LovePIPCamera.R.drawable.ic_aligncenter));
                        currentSticker.setGravity(Paint.Align.CENTER);
                        gravityText.setText("Center");
                    }
                    break;
                }
            case com.Classic.LovePIPCamera.R.id.size:
                sizeLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
                fontLayout.setVisibility(View.GONE);
                break;
            case com.Classic.LovePIPCamera.R.id.style:
                colorLayout.setVisibility(View.GONE);
                fontLayout.setVisibility(View.VISIBLE);
                sizeLayout.setVisibility(View.GONE);
                break;
            default:
                return;
        }
    }

    /**
     * The order here matters. mBitmap must be set before initImages copies it. initViews must find
     * the views that initImages draws into. selectTab(0) runs last because it needs the tool list,
     * the adapters from initImages, the animations and tabViews.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.Classic.LovePIPCamera.R.layout._activity_pipimage3);
        bannerLayout = (LinearLayout) findViewById(com.Classic.LovePIPCamera.R.id.baannnerbottom);
        // The banner is created only when a network is active. Otherwise adView stays null and the
        // banner area is hidden.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        // Reads the static bitmap left by the crop screen. initImages calls copy on it, so it has
        // to be non-null by this point.
        mBitmap = Activity_CropMain3.croppedBitmap;
        initViews();
        initImages();
        addedViews = new ArrayList<>();
        textFooter = (LinearLayout) findViewById(com.Classic.LovePIPCamera.R.id.footer1);
        pipCard = (CardView) findViewById(com.Classic.LovePIPCamera.R.id.cardview);
        effectCard = (CardView) findViewById(com.Classic.LovePIPCamera.R.id.cardview1);
        sizeButton = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.size);
        sizeButton.setOnClickListener(this);
        colorButton = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.color);
        colorButton.setOnClickListener(this);
        styleButton = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.style);
        styleButton.setOnClickListener(this);
        gravityButton = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.gravity);
        gravityButton.setOnClickListener(this);
        textSizeSeekBar = (SeekBar) findViewById(com.Classic.LovePIPCamera.R.id.seek_bright1);
        sizeLayout = (LinearLayout) findViewById(com.Classic.LovePIPCamera.R.id.ll_size);
        colorLayout = (LinearLayout) findViewById(com.Classic.LovePIPCamera.R.id.lltemplete);
        fontLayout = (LinearLayout) findViewById(com.Classic.LovePIPCamera.R.id.lltemplete1);
        gravityText = (TextView) findViewById(com.Classic.LovePIPCamera.R.id.txtgrevity);
        // The text fragment gets this activity and a TextFragmentListener that also holds the
        // activity.
        textFragment = new TextFragment(this);
        textFragment.setListener(new TextFragmentListener(this));
        // The text footer starts hidden. The check below shows it only when a current bubble
        // accepts edit mode.
        textFooter.setVisibility(View.GONE);
        stickerLayout = (LinearLayout) findViewById(com.Classic.LovePIPCamera.R.id.sticklay);
        // currentSticker is static and cleared when an earlier instance is destroyed. When it
        // holds a bubble, the footer follows the boolean returned by setInEdit(true).
        BubbleTextView sticker = currentSticker;
        if (sticker != null) {
            if (sticker.setInEdit(true)) {
                textFooter.setVisibility(View.VISIBLE);
            } else {
                textFooter.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                fontLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.GONE);
            }
        } else {
            textFooter.setVisibility(View.GONE);
        }
        // The four category lists are filled before their buttons get click listeners, so a button
        // never opens an empty category.
        loadEmojis();
        loadBooms();
        loadLoves();
        loadBirthdays();
        emojiButton1 = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.ivemoji1);
        emojiButton2 = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.ivemoji2);
        emojiButton3 = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.ivemoji3);
        emojiButton4 = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.ivemoji4);
        emojiButton1.setOnClickListener(new EmojiButtonListener1(this));
        emojiButton2.setOnClickListener(new EmojiButtonListener2(this));
        emojiButton3.setOnClickListener(new EmojiButtonListener3(this));
        emojiButton4.setOnClickListener(new EmojiButtonListener4(this));
        // stickerList is filled here, before the text button can open the sticker dialog that
        // shows it.
        loadStickers();
        // These three need textSizeSeekBar, fontNames and the palette views that were found or
        // declared above.
        initTextSizeSeekBar();
        initFontList();
        initColorList();
        // Touches on mainFrame go to MainFrameTouchListener, which holds the activity.
        mainFrame.setOnTouchListener(new MainFrameTouchListener(this));
        // The order of assignment fixes the indexes that selectTab and selectedTabs rely on: 0
        // pip, 1 effect, 2 background, 3 smiley.
        tabViews[0] = findViewById(com.Classic.LovePIPCamera.R.id.lay_pip);
        tabViews[1] = findViewById(com.Classic.LovePIPCamera.R.id.lay_effect);
        tabViews[2] = findViewById(com.Classic.LovePIPCamera.R.id.lay_bg);
        tabViews[3] = findViewById(com.Classic.LovePIPCamera.R.id.lay_smiley);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.Classic.LovePIPCamera.R.anim.anim_slide_up);
        rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.Classic.LovePIPCamera.R.anim.anim_right_in);
        // Opens on the PIP tab, so the frame list is showing when the screen appears.
        selectTab(0);
        ((TextView) findViewById(com.Classic.LovePIPCamera.R.id.txt_toolbar))
                .setTypeface(Typeface.createFromAsset(getAssets(), "tfont23.otf"));
    }

    @Override
    public void onDestroy() {
        // adView is null when no network was found in onCreate, hence the null check.
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        currentSticker = null;
        currentOverlay = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 5 comes from the save button: once storage is granted, the image is saved.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Runs the same save as the button path. The editing chrome was already hidden when
            // the button was pressed.
            saveImage();
        }
    }

    /**
     * Returns the stored value so PipListener can pass it straight to setBackgroundResource, which
     * keeps bgResource and the hint background equal.
     */
    public static int setBgResource(Activity_PIPImage3 image, int resource) {
        image.bgResource = resource;
        return resource;
    }

    /**
     * Returns the index it stores so a caller can use the value in the same expression.
     */
    public static int setCurrentIndex(Activity_PIPImage3 image, int index) {
        image.current_index = index;
        return index;
    }

    /**
     * Creates a white bubble and gives it bubbleBitmap, or the default bubble drawable when that
     * is null. It attaches a BubbleOperationListener bound to this bubble and adds it to mainFrame
     * filling the whole frame. setCurrentSticker then puts the new bubble in edit mode and takes
     * any earlier bubble or overlay out of it.
     */
    public final void addBubble() {
        BubbleTextView bubble = new BubbleTextView(this, Color.WHITE, 0L);
        Bitmap bitmap = bubbleBitmap;
        if (bitmap == null) {
            bubble.setImageResource(com.Classic.LovePIPCamera.R.drawable.bubble_7_rb);
        } else {
            bubble.setBitmap(bitmap);
        }
        bubble.setOperationListener(new BubbleOperationListener(this, bubble));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mainFrame.addView(bubble, params);
        addedViews.add(bubble);
        setCurrentSticker(bubble);
    }

    /**
     * Feeds the palette from getColors into the horizontal color list. Item clicks go to a
     * ColorItemClickListener that holds the activity.
     */
    public void initColorList() {
        ArrayList list = getColors();
        colorList = (View_HorizontalList) findViewById(com.Classic.LovePIPCamera.R.id.templetelist);
        colorList.setAdapter(new ColorAdapter(this, list));
        colorList.setOnItemClickListener(new ColorItemClickListener(this));
    }

    /**
     * Shows fontNames in the second horizontal list. Item clicks go to FontItemClickListener.
     */
    public final void initFontList() {
        fontList = (View_HorizontalList) findViewById(com.Classic.LovePIPCamera.R.id.templetelist1);
        fontList.setAdapter(new FontAdapter(this, fontNames));
        fontList.setOnItemClickListener(new FontItemClickListener(this));
    }

    /**
     * Must run before initImages, which sets this bar to 50, and before selectTab, which switches
     * its visibility. The blur is applied again only when SeekBarListener sees a touch end.
     */
    public void initBlurSeekBar() {
        blurSeekBar = (SeekBar) findViewById(com.Classic.LovePIPCamera.R.id.seekbar);
        // Opaque black, multiplied onto the thumb drawable.
        blurSeekBar.getThumb().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
    }

    /**
     * Finds the editing views, attaches touch handling, queues the square sizing of mainFrame and
     * sets up the horizontal tool list. It also chooses the defaults: image mode in the frame
     * group and foreground in the effect-target group.
     */
    @SuppressLint("NewApi")
    public final void initViews() {
        findViewById(com.Classic.LovePIPCamera.R.id.btn_back).setOnClickListener(this);
        findViewById(com.Classic.LovePIPCamera.R.id.btn_save).setOnClickListener(this);
        initBlurSeekBar();
        bgImage = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.img_bg);
        mainImage = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.img_main);
        frameImage = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.frame_image);
        hintImage = (ImageView) findViewById(com.Classic.LovePIPCamera.R.id.img_hint);
        mainFrame = (FrameLayout) findViewById(com.Classic.LovePIPCamera.R.id.main_frame);
        pipFrameLayout = (FrameLayout) findViewById(com.Classic.LovePIPCamera.R.id.pip_frame_layout);
        pipFrame = (Layout_MaskableFrame) findViewById(com.Classic.LovePIPCamera.R.id.pip_frame);
        // Touching the background clears the hint, detaches the foreground touch listeners and
        // clears the tab highlights.
        bgImage.setOnTouchListener(new BackgroundResetListener());
        // Posted so it runs after mainFrame has been measured. Reading getWidth at this point in
        // onCreate would return 0.
        mainFrame.post(new FrameSizeRunnable());
        toolLayout = (RelativeLayout) findViewById(com.Classic.LovePIPCamera.R.id.res_layout);
        toolList = (RecyclerView) findViewById(com.Classic.LovePIPCamera.R.id.res_vault);
        // The tool list shows one adapter at a time. selectTab swaps the adapter, so the fixed
        // size and horizontal manager are set only once here.
        toolList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toolList.setLayoutManager(manager);
        frameRadio = (RadioButton) findViewById(com.Classic.LovePIPCamera.R.id.radio_frame);
        imageRadio = (RadioButton) findViewById(com.Classic.LovePIPCamera.R.id.radio_image);
        foregroundRadio = (RadioButton) findViewById(com.Classic.LovePIPCamera.R.id.radio_foreground);
        backgroundRadio = (RadioButton) findViewById(com.Classic.LovePIPCamera.R.id.radio_background);
        bothRadio = (RadioButton) findViewById(com.Classic.LovePIPCamera.R.id.radio_both);
        bgPanel = (LinearLayout) findViewById(com.Classic.LovePIPCamera.R.id.radio3);
        // performClick and setChecked here run before either RadioGroup gets its listener.
        // FrameModeChangeListener and EffectTargetChangeListener therefore do not fire for these
        // defaults, and the code below applies them by hand.
        foregroundRadio.performClick();
        RadioGroup group = (RadioGroup) findViewById(com.Classic.LovePIPCamera.R.id.radioGroup1);
        imageRadio.setChecked(true);
        hintImage.setVisibility(View.VISIBLE);
        // imageRadio was checked just above, so this branch runs. The hint fills pipFrameLayout
        // with no margins, shows bgResource and is tagged "h1". pipFrameLayout loses its touch
        // listener, and mainImage gets a fresh MultiTouchListener.
        if (imageRadio.isChecked()) {
            hintImage.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            hintImage.setLayoutParams(params);
            hintImage.setBackgroundResource(bgResource);
            hintImage.setTag("h1");
            pipFrameLayout.setOnTouchListener(null);
            mainImage.setOnTouchListener(null);
            mainImage.setOnTouchListener(new MultiTouchListener());
        }
        group.setOnCheckedChangeListener(new FrameModeChangeListener(this));
        RadioGroup targetGroup = (RadioGroup) findViewById(com.Classic.LovePIPCamera.R.id.radioGroup2);
        foregroundRadio.setChecked(true);
        // Foreground is the default effect target. Its value, 100, goes into
        // SharedPathHolder.effectTarget, which EffectListener reads on every selection.
        if (foregroundRadio.isChecked()) {
            SharedPathHolder.effectTarget = 100;
        }
        targetGroup.setOnCheckedChangeListener(new EffectTargetChangeListener(this));
    }

    /**
     * Shows the blurred background and the foreground, and derives the frame size from the scaled
     * bitmap. It sets the first mask and frame drawable, and builds the PIP and effect adapters
     * that selectTab later puts in the tool list.
     */
    public final void initImages() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        Log.e("hellol", String.valueOf(this.mBitmap));
        Bitmap source = this.mBitmap;
        // The background works on a mutable copy, so mBitmap itself stays as the unchanged source
        // for effects.
        backgroundBitmap = source.copy(source.getConfig(), true);
        // The first blur uses 50, matching the progress given to the seek bar at the end of this
        // method.
        bgImage.setImageBitmap(BlurUtils.blur(this, backgroundBitmap, 50.0F));
        mainImage.setImageBitmap(this.mBitmap);
        Bitmap bitmap = ImageUtils.scaleBitmap(this, this.mBitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // With a 1080-pixel-wide screen and a scaled bitmap of 900 by 1200, the width is raised to
        // 1080 and the height grows by the same 180 pixels to 1380. A bitmap of 1200 by 800 keeps
        // both values.
        if (width < widthPixels) {
            scaledWidth = widthPixels;
            height += widthPixels - width;
        } else {
            scaledWidth = width;
        }
        frameWidth = scaledWidth;
        frameHeight = height;
        // These are the starting mask and frame drawable, used until PipListener picks another
        // frame.
        pipFrame.setMask(com.Classic.LovePIPCamera.R.drawable.ffmask11);
        frameImage.setBackgroundResource(com.Classic.LovePIPCamera.R.drawable.frame1);
        // Both adapters are only built here. selectTab attaches one of them to the tool list when
        // a tab is chosen.
        pipAdapter = new PipFrameAdapter(this, FrameResources.pipThumbs, FrameResources.pipResources);
        pipAdapter.setListener(new PipListener());
        listAdapter = new EffectAdapter(this, FrameResources.effectThumbs, FrameResources.effectItems, this.mBitmap);
        listAdapter.setListener(new EffectListener());
        // A progress change made from code reaches onProgressChanged, which is empty, and not
        // onStopTrackingTouch, so no second blur runs here.
        blurSeekBar.setProgress(50);
    }

    public boolean isNetworkAvailable() {
        // "connectivity" is the system service name of ConnectivityManager. The result is false
        // when there is no active network, and true when one is connected or connecting.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void loadBannerAd() {
        // Builds a Facebook Audience Network banner of the BANNER_HEIGHT_50 size from the
        // banner_fb string, adds it to banner_container and starts loading. BannerAdListener
        // receives the activity.
        adView = new AdView(getApplicationContext(), getResources().getString(com.Classic.LovePIPCamera.R.string.banner_fb),
                AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(com.Classic.LovePIPCamera.R.id.banner_container)).addView(adView);
        adView.setAdListener(new BannerAdListener(this));
        adView.loadAd();
    }

    public final void initTextSizeSeekBar() {
        // Text size changes go to TextSizeSeekListener, which holds the activity.
        textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
    }

    public final void loadEmojis() {
        // Seventeen emoji drawables in order. showCategoryDialog shows them for category 100.
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo1));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo2));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo3));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo4));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo5));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo6));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo7));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo8));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo9));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo10));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo11));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo12));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo13));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo14));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo15));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo16));
        emojiList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.emo17));
    }

    public final void loadBooms() {
        // Twenty boom drawables, shown by showCategoryDialog for category 300.
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom1));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom2));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom3));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom4));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom5));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom6));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom7));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom8));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom9));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom10));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom11));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom12));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom13));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom14));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom15));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom16));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom17));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom18));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom19));
        boomList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.boom20));
    }

    public final void loadLoves() {
        // Twenty-one love drawables, shown by showCategoryDialog for category 200.
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love1));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love2));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love3));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love4));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love5));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love6));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love7));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love8));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love9));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love10));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love11));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love12));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love13));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love14));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love15));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love16));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love17));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love18));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love19));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love20));
        loveList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.love21));
    }

    public final void loadBirthdays() {
        // Twenty birthday drawables, shown by showCategoryDialog for category 400.
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday1));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday2));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday3));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday4));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday5));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday6));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday7));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday8));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday9));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday10));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday11));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday12));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday13));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday14));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday15));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday16));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday17));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday18));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday19));
        birthdayList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.bday20));
    }

    /**
     * Forty sticker drawables for the sticker dialog. s29 and s30 come right after s11, so from
     * there on list position and drawable number differ: position 11 (counting from 0) holds s29,
     * and position 13 holds s12.
     */
    public final void loadStickers() {
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s1));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s2));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s3));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s4));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s5));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s6));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s7));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s8));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s9));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s10));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s11));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s29));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s30));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s12));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s13));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s14));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s15));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s16));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s17));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s18));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s19));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s20));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s21));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s22));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s23));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s24));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s25));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s26));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s27));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s28));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s31));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s32));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s33));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s34));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s35));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s36));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s37));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s38));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s39));
        stickerList.add(Integer.valueOf(com.Classic.LovePIPCamera.R.drawable.s40));
    }

    /**
     * Builds a full-screen translucent dialog with no title and a transparent window, which an
     * outside touch cancels. A new StickerAdapter over stickerList is made on each call. The back
     * image and the grid items get listeners that receive both the activity and this dialog.
     */
    public void showStickerDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.Classic.LovePIPCamera.R.layout._sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) dialog.findViewById(com.Classic.LovePIPCamera.R.id.back_dialog))
                .setOnClickListener(new StickerDialogBackListener(this, dialog));
        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerList);
        GridView view = (GridView) dialog.findViewById(com.Classic.LovePIPCamera.R.id.gridStickerList);
        view.setAdapter(stickerAdapter);
        view.setOnItemClickListener(new StickerItemClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Uses the same dialog layout as the sticker dialog and fills it from the list chosen by
     * SharedPathHolder.stickerCategory: 100 emoji, 200 love, 300 boom, 400 birthday. Each category
     * has its own item-click listener. Any other value still shows the dialog, but with no adapter
     * on the grid.
     */
    public void showCategoryDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.Classic.LovePIPCamera.R.layout._sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) dialog.findViewById(com.Classic.LovePIPCamera.R.id.back_dialog))
                .setOnClickListener(new CategoryDialogBackListener(this, dialog));
        int category = SharedPathHolder.stickerCategory;
        if (category == 100) {
            categoryAdapter = new StickerAdapter(getApplicationContext(), emojiList);
            categoryGrid = (GridView) dialog.findViewById(com.Classic.LovePIPCamera.R.id.gridStickerList);
            categoryGrid.setAdapter(categoryAdapter);
            categoryGrid.setOnItemClickListener(new EmojiItemClickListener(this, dialog));
        } else if (category == 200) {
            categoryGrid = (GridView) dialog.findViewById(com.Classic.LovePIPCamera.R.id.gridStickerList);
            categoryAdapter = new StickerAdapter(getApplicationContext(), loveList);
            categoryGrid.setAdapter(categoryAdapter);
            categoryGrid.setOnItemClickListener(new LoveItemClickListener(this, dialog));
        } else if (category == 300) {
            categoryGrid = (GridView) dialog.findViewById(com.Classic.LovePIPCamera.R.id.gridStickerList);
            categoryAdapter = new StickerAdapter(getApplicationContext(), boomList);
            categoryGrid.setAdapter(categoryAdapter);
            categoryGrid.setOnItemClickListener(new BoomItemClickListener(this, dialog));
        } else if (category == 400) {
            categoryGrid = (GridView) dialog.findViewById(com.Classic.LovePIPCamera.R.id.gridStickerList);
            categoryAdapter = new StickerAdapter(getApplicationContext(), birthdayList);
            categoryGrid.setAdapter(categoryAdapter);
            categoryGrid.setOnItemClickListener(new BirthdayItemClickListener(this, dialog));
        }
        dialog.show();
    }

    public static void setCurrentOverlay(Activity_PIPImage3 image, StickerImageView overlay) {
        image.setCurrentOverlay(overlay);
    }

    @SuppressLint("WrongConstant")
    public final void selectTab(int tab) {
        // The adapter is dropped and the list shown by default. Tab 2 hides the list again and
        // shows the blur bar in its place.
        toolList.setAdapter(null);
        toolList.setVisibility(View.VISIBLE);
        blurSeekBar.setVisibility(View.GONE);
        if (toolLayout.getVisibility() != View.VISIBLE) {
            // Only this tab's flag is set here. Flags left from before the layout was hidden keep
            // their values.
            selectedTabs[tab] = true;
            toolLayout.setVisibility(View.VISIBLE);
            toolLayout.startAnimation(slideUpAnimation);
        } else if (!selectedTabs[tab]) {
            selectedTabs = new boolean[]{false, false, false, false};
            selectedTabs[tab] = true;
            toolLayout.startAnimation(slideUpAnimation);
        }
        if (tab == 0) {
            toolList.setAdapter(pipAdapter);
            highlightTab(com.Classic.LovePIPCamera.R.id.lay_pip);
        } else if (tab == 1) {
            toolList.setAdapter(listAdapter);
            highlightTab(com.Classic.LovePIPCamera.R.id.lay_effect);
        } else if (tab == 2) {
            toolList.setVisibility(View.GONE);
            blurSeekBar.setVisibility(View.VISIBLE);
            highlightTab(com.Classic.LovePIPCamera.R.id.lay_bg);
        } else if (tab == 3) {
            // Tab 3 leaves the list visible with no adapter attached.
            highlightTab(com.Classic.LovePIPCamera.R.id.lay_smiley);
        }
    }

    /**
     * Returns the typeface it stores so a caller can use it in the same expression.
     */
    public static Typeface setSelectedTypeface(Activity_PIPImage3 image, Typeface typeface) {
        image.selectedTypeface = typeface;
        return typeface;
    }

    /**
     * Returns the bitmap it stores. EffectListener nests this call inside BlurUtils.blur to store
     * and blur in one step.
     */
    public static Bitmap setBackgroundBitmap(Activity_PIPImage3 image, Bitmap bitmap) {
        image.backgroundBitmap = bitmap;
        return bitmap;
    }

    /**
     * Walks every tab view and gives blur_color to the views whose id matches, and transparent to
     * the rest. An id that matches no tab clears all highlights.
     */
    public void highlightTab(int id) {
        int index = 0;
        while (true) {
            View[] views = tabViews;
            if (index >= views.length) {
                return;
            }
            if (views[index].getId() == id) {
                tabViews[index].setBackgroundColor(getResources().getColor(com.Classic.LovePIPCamera.R.color.blur_color));
            } else {
                tabViews[index].setBackgroundColor(Color.TRANSPARENT);
            }
            index++;
        }
    }

    /**
     * Takes both current selections out of edit mode so the capture shows them that way. It then
     * captures mainFrame through its drawing cache and hands the bitmap to SaveImageTask.
     */
    public final void saveImage() {
        StickerImageView overlay = currentOverlay;
        if (overlay != null) {
            overlay.setInEdit(false);
        }
        BubbleTextView sticker = currentSticker;
        if (sticker != null) {
            sticker.setInEdit(false);
        }
        mainFrame.setDrawingCacheEnabled(true);
        mainFrame.buildDrawingCache();
        // The cache bitmap goes through Bitmap.createBitmap before caching is switched off, and
        // the task receives that result rather than the cache itself.
        Bitmap bitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
        new SaveImageTask(bitmap).execute(new File[0]);
        // Caching is turned off right after execute returns. The background work uses only the
        // bitmap given to the task.
        mainFrame.setDrawingCacheEnabled(false);
    }

    /**
     * Takes the previous overlay and any bubble out of edit mode before making the new overlay
     * current, so at most one of the two is being edited. The argument must be non-null, because
     * setInEdit is called on it.
     */
    public final void setCurrentOverlay(StickerImageView overlay) {
        StickerImageView previous = currentOverlay;
        if (previous != null) {
            previous.setInEdit(false);
        }
        BubbleTextView sticker = currentSticker;
        if (sticker != null) {
            sticker.setInEdit(false);
        }
        currentOverlay = overlay;
        overlay.setInEdit(true);
    }

    /**
     * Builds the palette in bands over hues 0 to 360 in steps of 20, which is 19 hues. The bands
     * are: 19 fully saturated bright colors; 57 tints at saturation 0.25, 0.5 and 0.75; 38 shades
     * at value 0.5 and 0.75; then a grey ramp. For hue 40, the three tints are added in the order
     * 0.25, 0.5, 0.75 before hue 60 starts.
     */
    public static ArrayList getColors() {
        ArrayList list = new ArrayList<>();
        // hue is declared here but is first used by the third loop, which counts it up from 0.
        int hue = 0;
        for (int fullHue = 0; fullHue <= 360; fullHue += 20) {
            list.add(Integer.valueOf(hsvToColor(fullHue, 1.0F, 1.0F)));
        }
        for (int lightHue = 0; lightHue <= 360; lightHue += 20) {
            float value = lightHue;
            list.add(Integer.valueOf(hsvToColor(value, 0.25F, 1.0F)));
            list.add(Integer.valueOf(hsvToColor(value, 0.5F, 1.0F)));
            list.add(Integer.valueOf(hsvToColor(value, 0.75F, 1.0F)));
        }
        for (; hue <= 360; hue += 20) {
            float value = hue;
            list.add(Integer.valueOf(hsvToColor(value, 1.0F, 0.5F)));
            list.add(Integer.valueOf(hsvToColor(value, 1.0F, 0.75F)));
        }
        // Grey scale from black to white
        for (float brightness = 0.0F; brightness <= 1.0F; brightness += 0.1F) {
            list.add(Integer.valueOf(hsvToColor(0.0F, 0.0F, brightness)));
        }
        return list;
    }

    /**
     * Wraps Color.HSVToColor with alpha 255, so every palette entry is fully opaque.
     */
    public static int hsvToColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    /**
     * Mirrors setCurrentOverlay: clears edit mode on the current overlay and the previous bubble,
     * then makes the given bubble current and editable. The bubble must be non-null.
     */
    public final void setCurrentSticker(BubbleTextView bubble) {
        StickerImageView overlay = currentOverlay;
        if (overlay != null) {
            overlay.setInEdit(false);
        }
        BubbleTextView previous = currentSticker;
        if (previous != null) {
            previous.setInEdit(false);
        }
        currentSticker = bubble;
        currentSticker.setInEdit(true);
    }

    /**
     * Writes the captured bitmap as a PNG. onPreExecute and onPostExecute run on the main thread
     * around doInBackground, and a non-cancelable progress dialog stays up until the write ends.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {
        public ProgressDialog pd;
        public Bitmap bmp;

        public SaveImageTask(Bitmap bitmap) {
            bmp = bitmap;
        }

        @Override
        public void onPostExecute(File file) {
            // Dismisses the dialog created in onPreExecute, on both success and failure.
            pd.dismiss();
            // A null file means the write failed: the user is told, and nothing is scanned or shared.
            if (file == null) {
                Toast.makeText(Activity_PIPImage3.this, "Cannot save the image", Toast.LENGTH_SHORT).show();
                return;
            }
            // The media scan starts and the share screen opens, with request code 1, at the same
            // time. Opening the share screen does not wait for ScanCompletedListener.
            MediaScannerConnection.scanFile(Activity_PIPImage3.this, new String[]{file.toString()}, null, new ScanCompletedListener(this));
            Activity activity = Activity_PIPImage3.this;
            activity.startActivityForResult(new Intent(activity, Activity_ShareImage3.class), 1);
        }

        @Override
        public void onPreExecute() {
            pd = new ProgressDialog(Activity_PIPImage3.this);
            pd.setTitle("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        public File doInBackground(File... files) {
            Bitmap bitmap = bmp;
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File dir = new File(externalStorageDirectory.getAbsolutePath() + "/"
                    + Activity_PIPImage3.this.getResources().getString(com.Classic.LovePIPCamera.R.string.app_name));
            // The result of mkdirs is not checked. If the folder is missing, opening the stream
            // throws and the method returns null.
            dir.mkdirs();
            // The name has one-second resolution, so two saves within the same second use the same
            // file and the later one overwrites it.
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
            File outFile = new File(dir, fileName);
            // The path is stored before writing, so it is set even when the write then fails.
            SharedPathHolder.savedImagePath = externalStorageDirectory.getAbsolutePath() + "/"
                    + Activity_PIPImage3.this.getResources().getString(com.Classic.LovePIPCamera.R.string.app_name)
                    + "/" + fileName;
            try {
                FileOutputStream stream = new FileOutputStream(outFile);
                // PNG is lossless, so Bitmap.compress ignores the quality value 100 for this
                // format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
            return outFile;
        }
    }

    /**
     * Applies the chosen effect to the foreground, the background or both, as read from
     * SharedPathHolder.effectTarget. Index 0 restores the source image. Any other index renders
     * that filter from mBitmap again, and a target value other than 100, 200 or 300 changes
     * nothing.
     */
    class EffectListener implements EffectAdapter.OnEffectSelectedListener {
        public EffectListener() {}

        @Override
        public void onEffectSelected(int position, int effectIndex) {
            // effectTarget: 100 = foreground, 200 = background, 300 = both
            if (effectIndex == 0) {
                int target = SharedPathHolder.effectTarget;
                // Restoring the background stores mBitmap as backgroundBitmap, then blurs it with
                // the current seek bar progress.
                if (target == 200) {
                    ImageView view = Activity_PIPImage3.getBgImage(Activity_PIPImage3.this);
                    Activity_PIPImage3 image = Activity_PIPImage3.this;
                    view.setImageBitmap(BlurUtils.blur(image, Activity_PIPImage3.setBackgroundBitmap(image, Activity_PIPImage3.getSourceBitmap(image)),
                            Activity_PIPImage3.getBlurSeekBar(Activity_PIPImage3.this).getProgress()));
                } else {
                    if (target == 100) {
                        Activity_PIPImage3.getMainImage(Activity_PIPImage3.this)
                                .setImageBitmap(Activity_PIPImage3.getSourceBitmap(Activity_PIPImage3.this));
                        return;
                    }
                    if (target == 300) {
                        ImageView view = Activity_PIPImage3.getBgImage(Activity_PIPImage3.this);
                        Activity_PIPImage3 image = Activity_PIPImage3.this;
                        view.setImageBitmap(BlurUtils.blur(image, Activity_PIPImage3.setBackgroundBitmap(image, Activity_PIPImage3.getSourceBitmap(image)),
                                Activity_PIPImage3.getBlurSeekBar(Activity_PIPImage3.this).getProgress()));
                        Activity_PIPImage3.getMainImage(Activity_PIPImage3.this)
                                .setImageBitmap(Activity_PIPImage3.getSourceBitmap(Activity_PIPImage3.this));
                    }
                }
                return;
            }
            int target = SharedPathHolder.effectTarget;
            if (target == 100) {
                // A new EffectRenderContext is made for each selection. The filter from
                // EffectApplier.getFilter is set and requestRender is called before the filtered
                // bitmap is read.
                EffectRenderContext fxContext = new EffectRenderContext(Activity_PIPImage3.this);
                fxContext.setFilter(EffectApplier.getFilter(Activity_PIPImage3.this, effectIndex));
                fxContext.requestRender();
                Activity_PIPImage3.getMainImage(Activity_PIPImage3.this)
                        .setImageBitmap(fxContext.getFilteredBitmap(Activity_PIPImage3.getSourceBitmap(Activity_PIPImage3.this)));
            } else if (target == 200) {
                EffectRenderContext fxContext = new EffectRenderContext(Activity_PIPImage3.this);
                fxContext.setFilter(EffectApplier.getFilter(Activity_PIPImage3.this, effectIndex));
                fxContext.requestRender();
                Activity_PIPImage3 image = Activity_PIPImage3.this;
                // The filtered bitmap is kept as backgroundBitmap, so a later blur change starts
                // from the filtered image and not from the source.
                Activity_PIPImage3.setBackgroundBitmap(image, fxContext.getFilteredBitmap(Activity_PIPImage3.getSourceBitmap(image)));
                ImageView view = Activity_PIPImage3.getBgImage(Activity_PIPImage3.this);
                view.setImageBitmap(BlurUtils.blur(image, Activity_PIPImage3.getBackgroundBitmap(image),
                        Activity_PIPImage3.getBlurSeekBar(Activity_PIPImage3.this).getProgress()));
            } else if (target == 300) {
                EffectRenderContext fxContext = new EffectRenderContext(Activity_PIPImage3.this);
                fxContext.setFilter(EffectApplier.getFilter(Activity_PIPImage3.this, effectIndex));
                fxContext.requestRender();
                Activity_PIPImage3.getMainImage(Activity_PIPImage3.this)
                        .setImageBitmap(fxContext.getFilteredBitmap(Activity_PIPImage3.getSourceBitmap(Activity_PIPImage3.this)));
                // For both targets, the same context renders mBitmap a second time for the
                // background, after the foreground has been set.
                fxContext.setFilter(EffectApplier.getFilter(Activity_PIPImage3.this, effectIndex));
                fxContext.requestRender();
                Activity_PIPImage3 image = Activity_PIPImage3.this;
                Activity_PIPImage3.setBackgroundBitmap(image, fxContext.getFilteredBitmap(Activity_PIPImage3.getSourceBitmap(image)));
                ImageView view = Activity_PIPImage3.getBgImage(Activity_PIPImage3.this);
                view.setImageBitmap(BlurUtils.blur(image, Activity_PIPImage3.getBackgroundBitmap(image),
                        Activity_PIPImage3.getBlurSeekBar(Activity_PIPImage3.this).getProgress()));
            }
        }
    }

    /**
     * Switches to the chosen frame and resets pipFrameLayout's scale, rotation and position to
     * their defaults, so a transform applied under the previous frame does not carry over.
     */
    class PipListener implements PipFrameAdapter.OnFrameSelectedListener {
        public PipListener() {}

        @Override
        public void onFrameSelected(int frameNumber, int position) {
            ImageView view = Activity_PIPImage3.getFrameImage(Activity_PIPImage3.this);
            int[] pipResId = FrameResources.pipResources;
            // Each frame takes three entries: frame drawable, mask, background hint
            int offset = (frameNumber - 1) * 3;
            view.setBackgroundResource(pipResId[offset]);
            Activity_PIPImage3.getPipFrame(Activity_PIPImage3.this).setMask(FrameResources.pipResources[offset + 1]);
            // setBgResource stores the hint resource and returns it, so bgResource and the hint
            // background stay equal after each frame change.
            Activity_PIPImage3.getHintImage(Activity_PIPImage3.this).setBackgroundResource(Activity_PIPImage3.setBgResource(Activity_PIPImage3.this, FrameResources.pipResources[offset + 2]));
            Activity_PIPImage3.getPipFrameLayout(Activity_PIPImage3.this).setScaleX(1.0F);
            Activity_PIPImage3.getPipFrameLayout(Activity_PIPImage3.this).setScaleY(1.0F);
            Activity_PIPImage3.getPipFrameLayout(Activity_PIPImage3.this).setRotation(0.0F);
            Activity_PIPImage3.getPipFrameLayout(Activity_PIPImage3.this).setX(0.0F);
            Activity_PIPImage3.getPipFrameLayout(Activity_PIPImage3.this).setY(0.0F);
        }
    }

    /**
     * Blurs the background again only when the user lifts the thumb. onProgressChanged is empty,
     * so dragging itself triggers no work and the blur runs once per drag.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public SeekBarListener() {}

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            ImageView view = Activity_PIPImage3.getBgImage(Activity_PIPImage3.this);
            Activity_PIPImage3 image = Activity_PIPImage3.this;
            // Starts from backgroundBitmap, not mBitmap, so a background effect stays applied at
            // the new blur level. The bar's progress is passed to BlurUtils.blur as its third
            // argument.
            view.setImageBitmap(BlurUtils.blur(image, Activity_PIPImage3.getBackgroundBitmap(image),
                    Activity_PIPImage3.getBlurSeekBar(Activity_PIPImage3.this).getProgress()));
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}

        @Override
        public void onStartTrackingTouch(SeekBar bar) {}
    }

    class FrameSizeRunnable implements Runnable {
        public FrameSizeRunnable() {}

        @Override
        public void run() {
            // Makes the main frame square
            Activity_PIPImage3 image = Activity_PIPImage3.this;
            // Example: a frame laid out 1080 pixels wide gets height 1080. setLayoutParams then
            // requests a new layout at that height.
            image.mainFrameWidth = Activity_PIPImage3.getMainFrame(image).getWidth();
            image.mainFrameHeight = image.mainFrameWidth;
            ViewGroup.LayoutParams layoutParams = Activity_PIPImage3.getMainFrame(image).getLayoutParams();
            layoutParams.height = image.mainFrameHeight;
            Activity_PIPImage3.getMainFrame(image).setLayoutParams(layoutParams);
        }
    }

    class BackgroundResetListener implements View.OnTouchListener {
        public BackgroundResetListener() {}

        @Override
        @SuppressLint("WrongConstant")
        public boolean onTouch(View view, MotionEvent event) {
            // Resource 0 removes the hint's background.
            Activity_PIPImage3.getHintImage(Activity_PIPImage3.this).setBackgroundResource(0);
            // Both foreground views lose their touch listeners, so they stop reacting to touches
            // until a listener is set on them again.
            Activity_PIPImage3.getPipFrameLayout(Activity_PIPImage3.this).setOnTouchListener(null);
            Activity_PIPImage3.getMainImage(Activity_PIPImage3.this).setOnTouchListener(null);
            for (View tab : Activity_PIPImage3.getTabViews(Activity_PIPImage3.this)) {
                tab.setBackgroundColor(Color.TRANSPARENT);
            }
            // Returns false, so the touch is not consumed and the view's own touch handling still
            // runs.
            return false;
        }
    }
}
