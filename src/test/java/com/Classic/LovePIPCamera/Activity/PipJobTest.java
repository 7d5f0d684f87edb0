/*
 * Drives the picture-in-picture flow from home, through gallery or camera, the crop screen and the
 * PIP editor, to saving and sharing. Most tests skip the first steps: they put a striped bitmap
 * into Activity_CropMain3.croppedBitmap and build the editor directly. They check frames, move
 * modes, blur, effects, text bubbles, stickers and saving by rendering views to bitmaps and
 * counting or locating exact pixel colours. Static editor fields are cleared before each test and
 * ad test fill is switched off after, because both outlive a single test. waitStarted polls with
 * real sleeps for the activity a save starts.
 */
package com.Classic.LovePIPCamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Classic.LovePIPCamera.R;
import com.facebook.ads.AdSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.BubbleTextView;
import unnamed.StickerImageView;
import unnamed.TextFragment;

@RunWith(RobolectricTestRunner.class)
public class PipJobTest {
    /**
     * This is the storage permission the tests grant or deny to steer the save path.
     */
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Pixels of this exact colour are counted to detect drawn selection handles. Selected items
     * show some; deselected items and saved images show none.
     */
    static final int HANDLE = 0xFFE53935;

    /**
     * Clears FileProvider's root cache and the editor's static current bubble and overlay, all
     * left over from earlier tests.
     */
    @Before
    public void clearStatics() throws Exception {
        FileProviderRoots.forget();
        Activity_PIPImage3.currentSticker = null;
        Activity_PIPImage3.currentOverlay = null;
    }

    /**
     * The ad test-fill setting is static, so it is switched off after each test.
     */
    @After
    public void noFill() {
        AdSettings.setTestFill(false);
    }

    @Test
    public void pipJobFromHomeScreenToShare() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        Activity_Main3 main = Robolectric.buildActivity(Activity_Main3.class).setup().get();
        main.findViewById(R.id.pip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The gallery returns a 400x300 striped photo, and home then starts the crop screen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(400, 300))));
        Activity_CropMain3 crop = Robolectric.buildActivity(Activity_CropMain3.class, shadowOf(main).getNextStartedActivity()).setup().get();
        crop.findViewById(R.id.lll_1_1).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        // Calling visible() lets the editor's views get real sizes, which later checks read.
        Activity_PIPImage3 pip = Robolectric.buildActivity(Activity_PIPImage3.class, shadowOf(crop).getNextStartedActivity()).setup().visible().get();
        idle();
        Bitmap cropped = Activity_CropMain3.croppedBitmap;
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The editor shows the very bitmap the 1:1 crop produced. Its background differs at (100,
        // 100), so it is a processed copy.
        assertSame(cropped, bitmap(pip.mainImage));
        assertNotEquals(cropped.getPixel(100, 100), bitmap(pip.bgImage).getPixel(100, 100));
        pip.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity_ShareImage3.class.getName(), waitStarted(pip).getComponent().getClassName());
        File saved = new File(unnamed.SharedPathHolder.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), pip.getString(R.string.app_name)), saved.getParentFile());
        // The saved file sits in the app-named folder and is as wide as mainFrame.
        assertEquals(pip.mainFrame.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void cropRatiosHighlightAndCropRotateCancelAndDoneAfterAd() throws Exception {
        Activity_Main3 main = Robolectric.buildActivity(Activity_Main3.class).setup().get();
        main.findViewById(R.id.pip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_camera).performClick();
        // The camera returns RESULT_OK with no data. The test then writes the capture itself to
        // the crop intent's "image-path" extra.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Intent cropIntent = shadowOf(main).getNextStartedActivity();
        photo(400, 250).renameTo(new File(cropIntent.getStringExtra("image-path")));
        Activity_CropMain3 crop = Robolectric.buildActivity(Activity_CropMain3.class, cropIntent).setup().get();
        // The 400x250 photo is loaded at 320x200, so "free" and "Original" both expect a ratio of
        // 1.6.
        assertEquals(320, crop.cropImageView.getImageBitmap().getWidth());
        int[] buttons = {R.id.lll_free, R.id.lll_Original, R.id.lll_1_1, R.id.lll_3_4, R.id.lll_4_3, R.id.lll_4_6, R.id.lll_6_4, R.id.lll_9_16, R.id.lll_16_9};
        int[] icons = {R.id.ll_free, R.id.ll_Original, R.id.ll_1_1, R.id.ll_3_4, R.id.ll_4_3, R.id.ll_4_6, R.id.ll_6_4, R.id.ll_9_16, R.id.ll_16_9};
        float[] ratios = {1.6f, 1.6f, 1, 0.75f, 4 / 3f, 4 / 6f, 1.5f, 9 / 16f, 16 / 9f};
        for (int i = 0; i < buttons.length; i++) {
            crop.findViewById(buttons[i]).performClick();
            for (int j = 0; j < icons.length; j++) {
                // Only the icon of the pressed ratio option carries a colour filter.
                assertEquals(i == j, ((ImageView) crop.findViewById(icons[j])).getColorFilter() != null);
            }
            crop.findViewById(R.id.buttonDone).performClick();
            Bitmap out = Activity_CropMain3.croppedBitmap;
            // Each crop's width-to-height ratio must be within 0.02 of the chosen ratio.
            assertEquals(ratios[i], out.getWidth() / (float) out.getHeight(), 0.02f);
            assertEquals(Activity_PIPImage3.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        }
        // The green 20x20 block sits at the photo's top-left and is scaled by 0.8 to 16x16.
        // Rotating the 320x200 image right gives 200x320, moving the block to x 184–199, y 0–15,
        // so (195, 5) is green.
        crop.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap turned = crop.cropImageView.getImageBitmap();
        assertEquals(200, turned.getWidth());
        assertEquals(Color.GREEN, turned.getPixel(195, 5));
        // Two left turns after one right turn equal one left turn of the original. That puts the
        // block at the bottom-left, so (5, 315) is green.
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        assertEquals(Color.GREEN, crop.cropImageView.getImageBitmap().getPixel(5, 315));

        // A fresh crop screen from the same intent finishes on cancel.
        Activity_CropMain3 cancelled = Robolectric.buildActivity(Activity_CropMain3.class, cropIntent).setup().get();
        cancelled.findViewById(R.id.buttonCancel).performClick();
        assertTrue(cancelled.isFinishing());

        // With test fill on, an ad loads. croppedBitmap is then nulled so the check below proves
        // done produces a new crop only after the ad.
        AdSettings.setTestFill(true);
        Activity_CropMain3 withAd = Robolectric.buildActivity(Activity_CropMain3.class, cropIntent).setup().get();
        idle();
        Activity_CropMain3.croppedBitmap = null;
        withAd.findViewById(R.id.lll_16_9).performClick();
        withAd.findViewById(R.id.buttonDone).performClick();
        assertTrue(withAd.adDialog.isShowing());
        shadowOf(withAd).clearNextStartedActivities();
        // Three seconds of looper time later, the ad dialog is gone, the editor is started with a
        // 16:9 crop and the crop screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(withAd.adDialog.isShowing());
        assertEquals(Activity_PIPImage3.class.getName(), shadowOf(withAd).getNextStartedActivity().getComponent().getClassName());
        assertEquals(16 / 9f, Activity_CropMain3.croppedBitmap.getWidth() / (float) Activity_CropMain3.croppedBitmap.getHeight(), 0.02f);
        assertTrue(withAd.isFinishing());
    }

    @Test
    public void frameChoiceTabsModesAndBlurBar() {
        Activity_PIPImage3 pip = openPip();
        View window = pip.pipFrameLayout;
        // Moves, scales and rotates the PIP window so the test can show that picking a frame
        // resets all three.
        window.setTranslationX(30);
        window.setScaleX(2);
        window.setRotation(40);
        pip.findViewById(R.id.btn_effect).performClick();
        assertEquals(View.VISIBLE, pip.effectCard.getVisibility());
        assertSame(pip.listAdapter, pip.toolList.getAdapter());
        pip.findViewById(R.id.btn_pip).performClick();
        idle();
        assertEquals(View.VISIBLE, pip.pipCard.getVisibility());
        assertEquals(View.GONE, pip.effectCard.getVisibility());
        // Pixel (20, 160) is opaque in the first frame's render. After item 1 is picked, the
        // frame2 and fselect2 backgrounds apply and that pixel is transparent.
        assertNotEquals(0, render(pip.pipFrame).getPixel(20, 160) >>> 24);
        pip.toolList.getChildAt(1).performClick();
        assertEquals(R.drawable.frame2, shadowOf(pip.frameImage.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.fselect2, shadowOf(pip.hintImage.getBackground()).getCreatedFromResId());
        assertEquals(0, render(pip.pipFrame).getPixel(20, 160) >>> 24);
        assertEquals(0, window.getTranslationX(), 0);
        assertEquals(1, window.getScaleX(), 0);
        assertEquals(0, window.getRotation(), 0);

        // In frame mode the hint hides and a 40 px drag moves only the window.
        pip.findViewById(R.id.radio_frame).performClick();
        assertEquals(View.GONE, pip.hintImage.getVisibility());
        drag(pip.mainFrame, 160, 160, 40);
        assertEquals(40, window.getTranslationX(), 0);
        assertEquals(0, pip.mainImage.getTranslationX(), 0);
        // In image mode the hint shows and the same drag moves only the image, so the window stays
        // at 40 and the image reaches 40.
        pip.findViewById(R.id.radio_image).performClick();
        assertEquals(View.VISIBLE, pip.hintImage.getVisibility());
        drag(pip.mainFrame, 160, 160, 40);
        assertEquals(40, window.getTranslationX(), 0);
        assertEquals(40, pip.mainImage.getTranslationX(), 0);

        pip.findViewById(R.id.btn_bg).performClick();
        idle();
        assertEquals(View.VISIBLE, pip.bgPanel.getVisibility());
        assertEquals(View.VISIBLE, pip.blurSeekBar.getVisibility());
        Bitmap blurred = bitmap(pip.bgImage);
        // Pressing the blur bar keeps the same background bitmap. Releasing at x 0 makes the
        // background pixel-identical to mBitmap.
        touch(pip.blurSeekBar, MotionEvent.ACTION_DOWN, 0, 10);
        assertSame(blurred, bitmap(pip.bgImage));
        touch(pip.blurSeekBar, MotionEvent.ACTION_UP, 0, 10);
        assertTrue(bitmap(pip.bgImage).sameAs(pip.mBitmap));
    }

    @Test
    public void effectsGoToTheTargetTheRadioButtonsSayAndNoneRestores() {
        Activity_PIPImage3 pip = openPip();
        pip.findViewById(R.id.btn_effect).performClick();
        idle();
        Bitmap source = pip.mBitmap, blurredBg = bitmap(pip.bgImage);
        int[] targets = {R.id.radio_foreground, R.id.radio_background, R.id.radio_both};
        // Target order is foreground, background, both. Item 1 grays the foreground unless i is 1
        // and the background unless i is 0. Item 0 restores the original foreground instance and
        // the blurred background pixels.
        for (int i = 0; i < 3; i++) {
            pip.findViewById(targets[i]).performClick();
            pip.toolList.getChildAt(1).performClick();
            assertEquals(i != 1, gray(bitmap(pip.mainImage)));
            assertEquals(i != 0, gray(bitmap(pip.bgImage)));
            pip.toolList.getChildAt(0).performClick();
            assertSame(source, bitmap(pip.mainImage));
            assertTrue(bitmap(pip.bgImage).sameAs(blurredBg));
        }
        pip.findViewById(R.id.btn_bg).performClick();
        idle();
        // After effects are reset, changing the blur leaves the background in colour.
        touch(pip.blurSeekBar, MotionEvent.ACTION_DOWN, 300, 10);
        touch(pip.blurSeekBar, MotionEvent.ACTION_UP, 300, 10);
        assertFalse(gray(bitmap(pip.bgImage)));
    }

    @Test
    public void bubbleIsAddedTypedStyledDeletedAndDeselected() {
        Activity_PIPImage3 pip = openPip();
        BubbleTextView bubble = addBubble(pip);
        assertSame(bubble, Activity_PIPImage3.currentSticker);
        assertSame(pip.mainFrame, bubble.getParent());
        // The footer stays hidden until a zero-length drag, acting as a tap, on the bubble's
        // centre selects it.
        assertEquals(View.GONE, pip.textFooter.getVisibility());
        drag(pip.mainFrame, 160, 160, 0);
        assertEquals(View.VISIBLE, pip.textFooter.getVisibility());

        // Pressing at (256, 64) opens the text dialog. Reset clears the field, and OK copies the
        // field into the bubble.
        touch(pip.mainFrame, MotionEvent.ACTION_DOWN, 256, 64);
        TextFragment dialog = pip.textFragment;
        assertTrue(dialog.isShowing());
        TextView field = TextFragment.getTextView(dialog);
        field.setText("typo");
        dialog.findViewById(R.id.btn_reset).performClick();
        assertEquals("", field.getText().toString());
        field.setText("Hi");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Hi", bubble.getText());

        pip.findViewById(R.id.color).performClick();
        assertEquals(View.VISIBLE, pip.colorLayout.getVisibility());
        // Before a colour is picked, the bubble has no pure red pixels, so redX divides 0 by 0 and
        // gives NaN.
        assertTrue(Float.isNaN(redX(render(bubble))));
        pip.colorList.performItemClick(null, 0, 0);
        // Colour item 0 draws red text centred near x = 160. The first gravity click moves it
        // right of 165 and the second left of 155; the third completes the cycle.
        assertEquals(160, redX(render(bubble)), 10);
        pip.findViewById(R.id.gravity).performClick();
        assertEquals("Right", pip.gravityText.getText().toString());
        assertTrue(redX(render(bubble)) > 165);
        pip.findViewById(R.id.gravity).performClick();
        assertEquals("Left", pip.gravityText.getText().toString());
        assertTrue(redX(render(bubble)) < 155);
        pip.findViewById(R.id.gravity).performClick();
        Bitmap before = render(bubble);
        pip.findViewById(R.id.style).performClick();
        assertEquals(View.VISIBLE, pip.fontLayout.getVisibility());
        pip.fontList.performItemClick(null, 1, 1);
        assertNotNull(pip.selectedTypeface);
        // The assignment inside the call stores the new render, so the size check compares against
        // the font-changed image.
        assertFalse(before.sameAs(before = render(bubble)));
        pip.findViewById(R.id.size).performClick();
        pip.textSizeSeekBar.setProgress(40);
        assertFalse(before.sameAs(render(bubble)));

        BubbleTextView second = addBubble(pip);
        // A newly added bubble is selected and draws handle pixels. A press at (318, 318)
        // deselects it and hides the footer.
        assertTrue(count(render(second), HANDLE) > 0);
        touch(pip.mainFrame, MotionEvent.ACTION_DOWN, 318, 318);
        assertEquals(0, count(render(second), HANDLE));
        assertEquals(View.GONE, pip.textFooter.getVisibility());
        drag(pip.mainFrame, 160, 160, 0);
        // After reselecting the second bubble, a press at (64, 64) removes it, leaving one added
        // view.
        touch(pip.mainFrame, MotionEvent.ACTION_DOWN, 64, 64);
        assertNull(second.getParent());
        assertEquals(1, pip.addedViews.size());
    }

    @Test
    public void stickerCategoriesAddMoveDeleteAndSaveAsksOrLeavesHandlesOut() throws Exception {
        Activity_PIPImage3 pip = openPip();
        pip.findViewById(R.id.btn_smiley).performClick();
        assertEquals(View.VISIBLE, pip.stickerLayout.getVisibility());
        ImageView[] buttons = {pip.emojiButton1, pip.emojiButton2, pip.emojiButton3, pip.emojiButton4};
        // These are the expected item counts in the four sticker categories, in button order.
        int[] sizes = {17, 21, 20, 20};
        StickerImageView sticker = null;
        for (int i = 0; i < 4; i++) {
            buttons[i].performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            GridView grid = dialog.findViewById(R.id.gridStickerList);
            assertEquals(sizes[i], grid.getAdapter().getCount());
            // Creates the grid's child views so performItemClick gets a real child.
            shadowOf(grid).populateItems();
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertFalse(dialog.isShowing());
            sticker = (StickerImageView) pip.addedViews.get(i);
            assertSame(sticker, Activity_PIPImage3.currentOverlay);
            assertSame(pip.mainFrame, sticker.getParent());
        }
        idle();
        // A 40 px drag moves the last sticker, and a press at (52, 12) then removes it, leaving 3.
        drag(pip.mainFrame, 60, 60, 40);
        assertEquals(40, sticker.getTranslationX(), 0);
        touch(pip.mainFrame, MotionEvent.ACTION_DOWN, 52, 12);
        assertNull(sticker.getParent());
        assertEquals(3, pip.addedViews.size());

        // With write access denied, save asks with request code 5. Started activities are then
        // cleared so the later wait sees only the next save.
        shadowOf(pip.getApplication()).denyPermissions(WRITE);
        pip.findViewById(R.id.btn_save).performClick();
        assertEquals(5, shadowOf(pip).getLastRequestedPermission().requestCode);
        shadowOf(pip).clearNextStartedActivities();
        shadowOf(pip.getApplication()).grantPermissions(WRITE);
        // Reselecting a sticker makes handles visible on screen, yet the saved file contains no
        // handle pixels.
        drag(pip.mainFrame, 60, 60, 0);
        assertTrue(count(render(pip.mainFrame), HANDLE) > 0);
        pip.findViewById(R.id.btn_save).performClick();
        assertNotNull(waitStarted(pip));
        assertEquals(0, count(BitmapFactory.decodeFile(unnamed.SharedPathHolder.savedImagePath), HANDLE));
    }

    @Test
    public void closedEditorLetsGoOfItsBubbleAndAFailedSaveSharesNothing() throws Exception {
        // The editor built without an intent takes its image from this static field.
        Activity_CropMain3.croppedBitmap = stripes(240, 240);
        ActivityController<Activity_PIPImage3> closed = Robolectric.buildActivity(Activity_PIPImage3.class).setup().visible();
        idle();
        addBubble(closed.get());
        closed.destroy();
        Activity_PIPImage3 pip = openPip();
        // The new editor's footer is hidden, so the destroyed editor's bubble is not treated as
        // active.
        assertEquals(View.GONE, pip.textFooter.getVisibility());

        shadowOf(pip.getApplication()).grantPermissions(WRITE);
        // A plain file with the save folder's name makes the save fail. AsyncTask work runs inline
        // so the failure toast appears before the checks.
        assertTrue(new File(Environment.getExternalStorageDirectory(), pip.getString(R.string.app_name)).createNewFile());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        pip.findViewById(R.id.btn_save).performClick();
        idle();
        assertNull(shadowOf(pip).getNextStartedActivity());
        assertEquals("Cannot save the image", ShadowToast.getTextOfLatestToast());
    }

    static File photo(int w, int h) throws Exception {
        Bitmap b = stripes(w, h);
        // For i from 0 to 399, x = i % 20 and y = i / 20 each cover 0 to 19, painting a 20x20
        // green block at the top-left.
        for (int i = 0; i < 400; i++) {
            b.setPixel(i % 20, i / 20, Color.GREEN);
        }
        // The file is created under external storage with a unique temporary name.
        File file = File.createTempFile("photo", ".png", Environment.getExternalStorageDirectory());
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap stripes(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // Columns alternate 8 px of red and 8 px of blue: x 0–7 red, 8–15 blue, and so on.
                b.setPixel(x, y, x % 16 < 8 ? Color.RED : Color.BLUE);
            }
        }
        return b;
    }

    static Activity_PIPImage3 openPip() {
        Activity_CropMain3.croppedBitmap = stripes(240, 240);
        // Calling visible() gives views real sizes. The idle lets posted setup work finish before
        // the editor is returned.
        Activity_PIPImage3 pip = Robolectric.buildActivity(Activity_PIPImage3.class).setup().visible().get();
        idle();
        return pip;
    }

    static BubbleTextView addBubble(Activity_PIPImage3 pip) {
        pip.findViewById(R.id.btn_text).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        GridView grid = chooser.findViewById(R.id.gridStickerList);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertFalse(chooser.isShowing());
        idle();
        // The new bubble is taken as the last entry of addedViews.
        return (BubbleTextView) pip.addedViews.get(pip.addedViews.size() - 1);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 500 times with 10 ms real sleeps, about 5 seconds, idling the looper each time.
     * Returns null if nothing was started.
     */
    static Intent waitStarted(Activity activity) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(10);
            idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Presses, moves horizontally by dx and releases at the moved point. A dx of 0 acts as a tap.
     */
    static void drag(View view, float x, float y, float dx) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y);
        touch(view, MotionEvent.ACTION_UP, x + dx, y);
    }

    static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Bitmap render(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    static boolean gray(Bitmap b) {
        // Samples one pixel 3 px right of centre. For a 240-wide stripes bitmap that is x = 123,
        // where 123 % 16 = 11 is blue, so the untouched image reads as not gray.
        int p = b.getPixel(b.getWidth() / 2 + 3, b.getHeight() / 2);
        return Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p);
    }

    static int count(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                // Compares whole ARGB values, so only exact matches, alpha included, are counted.
                n += b.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    static float redX(Bitmap b) {
        float sum = 0, n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if (b.getPixel(x, y) == Color.RED) {
                    sum += x;
                    n++;
                }
            }
        }
        // Returns the mean x of exact Color.RED pixels. With none, this is 0/0, which is NaN.
        return sum / n;
    }
}
