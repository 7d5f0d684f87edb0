/*
 * Drives the mosaic editor through its real screens, from home to the saved PNG. Setup writes two
 * half-and-half PNGs plus a text file and a hidden thumbnail into storage, then clicks home's
 * start button. It picks photos in the picker, sends the picker's result back to home, and builds
 * the editor from the intent home starts next. The static fields main, screen, pick, a and b carry
 * that chain between helpers and tests, so picker() must run before open() goes further. The main
 * looper is idled by hand wherever posted work has to finish before a check.
 */
package com.Classic.LovePIPCamera.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.Classic.LovePIPCamera.R;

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
import java.util.Arrays;
import java.util.List;

import unnamed.BubbleTextView;
import unnamed.SharedPathHolder;
import unnamed.TextFragment;

@RunWith(RobolectricTestRunner.class)
public class MosaicJobTest {

    /**
     * Runs before each test. FileProvider's static root cache still holds the previous test's
     * storage folders and must be emptied before any file Uri is built.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        FileProviderRoots.forget();
    }

    /**
     * These are the left and right half colours of photos a and b. The tile checks look these
     * exact values up in the mosaic, so left and right colours must stay distinct for the half
     * checks to mean anything.
     */
    static final int A_LEFT = 0xFF3080C0, A_RIGHT = 0xFFE0A010, B_LEFT = 0xFF60F040, B_RIGHT = 0xFF102070;
    /**
     * Holds the home activity from the last picker() call. open() sends the picker's result back
     * to it and reads the editor intent from it.
     */
    static Activity_Main3 main;
    /**
     * Holds the controller of the editor built by open(). The layers test destroys it and then
     * rebuilds an editor from its intent.
     */
    static ActivityController<Activity_MosaicPhoto3> screen;
    /**
     * Holds the intent home started for a result. receiveResult needs this same intent so the
     * result is matched to it.
     */
    static Intent pick;
    /**
     * Holds the photo files written by picker(). The picker test compares the selection against
     * their paths.
     */
    static File a, b;

    /** A 400 px square PNG, left half one colour, right half another. */
    static File photo(File file, int left, int right) throws Exception {
        // Creates parent folders such as "sub" and ".thumbnails", which do not exist in fresh test
        // storage.
        file.getParentFile().mkdirs();
        Bitmap two = Bitmap.createBitmap(new int[]{left, right}, 2, 1, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Scaling the 2x1 bitmap to 400x400 with filtering off keeps each half one flat colour
            // with no blended seam. For example, x from 0 to 199 is left and 200 to 399 is right.
            Bitmap.createScaledBitmap(two, 400, 400, false).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The paused main looper does not run posted tasks by itself, so this runs everything queued
     * so far.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two photos (a newest), a text file and a hidden thumbnail in storage; home's start opens the picker. */
    static Activity_ImagePicker3 picker() throws Exception {
        // Makes any AsyncTask the screens start complete inline within the click that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clears the static text bubble an earlier test may have left behind.
        Activity_MosaicPhoto3.activeSticker = null;
        // Grants storage and camera access so no permission prompt interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a = photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "a.png"), A_LEFT, A_RIGHT);
        b = photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sub/b.png"), B_LEFT, B_RIGHT);
        // These timestamps make a newer than b. The picker lists a at position 0 and b at position
        // 1, as the picker test's selection order confirms.
        a.setLastModified(2000000);
        b.setLastModified(1000000);
        // Adds a text file and a hidden-folder thumbnail that the grid must not list; the picker
        // test expects exactly 2 items.
        new File(a.getParentFile(), "note.txt").createNewFile();
        photo(new File(a.getParentFile(), ".thumbnails/t.png"), A_LEFT, A_LEFT);
        main = Robolectric.buildActivity(Activity_Main3.class).setup().get();
        main.findViewById(R.id.start).performClick();
        pick = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Activity_ImagePicker3.class, pick).setup().get();
    }

    /**
     * Passes no child view and uses the position as the item id.
     */
    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
    }

    /** Picks both photos (a first) and opens the mosaic editor as home does. */
    public static Activity_MosaicPhoto3 open() throws Exception {
        Activity_ImagePicker3 picker = picker();
        tap(picker.findViewById(R.id.grid_images), 0);
        tap(picker.findViewById(R.id.grid_images), 1);
        picker.findViewById(R.id.btn_done).performClick();
        // Sends RESULT_OK with no data intent. The picked files reach home through
        // Activity_ImagePicker3.selectedUris instead, as the picker test shows.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(Activity_MosaicPhoto3.class, intent).setup();
        // Lets the editor's posted rendering finish before the editor is returned.
        idle();
        return screen.get();
    }

    /**
     * Throws ClassCastException if the view's drawable is not a BitmapDrawable.
     */
    public static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void mosaicJobFromStartToSharedPng() throws Exception {
        Activity_MosaicPhoto3 mosaic = open();
        // The mosaic view shows the static bitmap instance itself, not a copy.
        assertSame(Activity_MosaicPhoto3.mosaicBitmap, shown(mosaic.mosaicView));
        mosaic.findViewById(R.id.img_blend11).performClick();
        assertEquals(View.VISIBLE, mosaic.blendView.getVisibility());
        // With write access denied, done must ask for it (request code 5). It starts only an
        // intent without a component, then nothing more.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(mosaic).clearNextStartedActivities();
        mosaic.findViewById(R.id.btn_done).performClick();
        idle();
        assertEquals(5, shadowOf(mosaic).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(mosaic).getNextStartedActivity().getComponent());
        assertNull(shadowOf(mosaic).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mosaic.findViewById(R.id.btn_done).performClick();
        idle();
        // Once access is granted, a second done click saves the image and opens the share screen.
        assertEquals(Activity_ShareImage3.class.getName(), shadowOf(mosaic).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(SharedPathHolder.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), mosaic.getString(R.string.app_name)), saved.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The saved PNG is as wide as mainLayout, and its pixel (5, 5) matches the blend view's
        // bitmap.
        assertEquals(mosaic.mainLayout.getWidth(), png.getWidth());
        assertEquals(shown(mosaic.blendView).getPixel(5, 5), png.getPixel(5, 5));
    }

    @Test
    public void pickerShowsPhotosTogglesAndNeedsOne() throws Exception {
        Activity_ImagePicker3 picker = picker();
        AdapterView<?> grid = picker.findViewById(R.id.grid_images);
        // Only the two photos appear; note.txt and the hidden thumbnail are excluded.
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid, 1);
        // A second tap on the same item deselects it, leaving nothing picked.
        tap(grid, 1);
        picker.findViewById(R.id.btn_done).performClick();
        assertEquals("Select at least one photo", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        tap(grid, 1);
        tap(grid, 0);
        picker.findViewById(R.id.btn_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(Uri.parse(b.getPath()), Uri.parse(a.getPath())), Activity_ImagePicker3.selectedUris);
    }

    /** Every whole tile of size t shows a picked photo's left half then its right half. */
    static void assertTiles(int t) {
        Bitmap m = Activity_MosaicPhoto3.mosaicBitmap;
        List<Integer> lefts = Arrays.asList(A_LEFT, B_LEFT), rights = Arrays.asList(A_RIGHT, B_RIGHT);
        for (int x = 0; x + t <= m.getWidth(); x += t) {
            for (int y = 0; y + t <= m.getHeight(); y += t) {
                assertTrue(lefts.contains(m.getPixel(x + t / 4, y + t / 2)));
                assertTrue(rights.contains(m.getPixel(x + 3 * t / 4, y + t / 2)));
            }
        }
        assertNotEquals(0, m.getPixel(m.getWidth() - 1, m.getHeight() - 1));
    }

    /**
     * setProgress alone does not rebuild the mosaic, as the test shows, so the release callback is
     * invoked by hand and the looper idled.
     */
    static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    @Test
    public void mosaicTilesAtSizeBarNotBelow10UnderBaseAtOpacity() throws Exception {
        Activity_MosaicPhoto3 mosaic = open();
        // The mosaic opens with tiles of 100 px.
        assertTiles(100);
        // The base layer shows the first-picked photo, a, at alpha 180.
        assertEquals(A_LEFT, shown(mosaic.mainImageView).getPixel(5, 5));
        assertEquals(180, mosaic.mainImageView.getImageAlpha());
        mosaic.findViewById(R.id.rel_size).performClick();
        SeekBar size = mosaic.findViewById(R.id.seekbar_size);
        assertTrue(size.isShown());
        Bitmap first = Activity_MosaicPhoto3.mosaicBitmap;
        size.setProgress(150);
        // Moving the size bar without releasing it keeps the same mosaic instance.
        assertSame(first, Activity_MosaicPhoto3.mosaicBitmap);
        // Releasing at progress 150 gives 50 px tiles. Releasing at 200 gives 10 px tiles.
        release(size, 150);
        assertTiles(50);
        release(size, 200);
        assertTiles(10);
        mosaic.findViewById(R.id.rel_opcty).performClick();
        mosaic.findViewById(R.id.img_blend1).performClick();
        SeekBar opacity = mosaic.findViewById(R.id.seekbar_Opacty);
        assertTrue(opacity.isShown());
        // Opacity progress is applied directly as the base image's alpha on setProgress, so 90
        // gives 90, with no release needed.
        opacity.setProgress(90);
        assertEquals(90, mosaic.mainImageView.getImageAlpha());
    }

    @Test
    public void photoTabReplacesBaseAndRerendersBlend() throws Exception {
        Activity_MosaicPhoto3 mosaic = open();
        // Blend mode 2 is chosen before the base is replaced, so the test can show that the blend
        // is re-rendered from the new base.
        mosaic.findViewById(R.id.img_blend2).performClick();
        mosaic.findViewById(R.id.rel_camGarly).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();
        File black = photo(new File(a.getParentFile(), "c.png"), 0xFF000000, 0xFF000000);
        shadowOf(mosaic).receiveResult(shadowOf(mosaic).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(black)));
        // Difference with black is the mosaic itself.
        assertEquals(Activity_MosaicPhoto3.mosaicBitmap.getPixel(5, 5), shown(mosaic.blendView).getPixel(5, 5));
        StrictMode.enableDeathOnFileUriExposure();
        mosaic.findViewById(R.id.rel_camGarly).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cam).performClick();
        StrictMode.disableDeathOnFileUriExposure();
        // No camera runs, so the test writes the capture straight into the editor's tempFile
        // before returning RESULT_OK with no data.
        photo(mosaic.tempFile, B_RIGHT, B_RIGHT);
        shadowOf(mosaic).receiveResult(shadowOf(mosaic).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(B_RIGHT, mosaic.sourceBitmap.getPixel(5, 5));
    }

    /**
     * Draws the view at its laid-out size. A view with zero width or height makes createBitmap
     * throw.
     */
    static Bitmap snap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Passes only if running change alters at least one drawn pixel of the view.
     */
    static void assertRedraws(View view, Runnable change) {
        Bitmap before = snap(view);
        change.run();
        assertFalse(before.sameAs(snap(view)));
    }

    /**
     * Sends a down and an up at the same point, acting as a tap.
     */
    static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void textAndStickerTabsEditLayers() throws Exception {
        Activity_MosaicPhoto3 mosaic = open();
        View area = mosaic.mainLayout;
        mosaic.findViewById(R.id.rel_Text).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Picking the first item adds a bubble, closes the chooser and makes the bubble the static
        // active sticker, attached to mainLayout.
        tap(chooser.findViewById(R.id.gridStickerList), 0);
        assertFalse(chooser.isShowing());
        BubbleTextView bubble = Activity_MosaicPhoto3.activeSticker;
        assertSame(area, bubble.getParent());
        idle();
        // The text footer stays hidden until the bubble is tapped.
        assertEquals(View.GONE, mosaic.footer.getVisibility());
        Bitmap art = BitmapFactory.decodeResource(mosaic.getResources(), R.drawable.s1);
        // Expected bubble bounds are 60% of the area's width, with height from the s1 art's aspect
        // ratio, centred. For example, an area 1000 px wide and art 200x100 give w = 600, h = 300
        // and left = 200.
        float w = area.getWidth() * 0.6f, h = w * art.getHeight() / art.getWidth();
        float left = (area.getWidth() - w) / 2, top = (area.getHeight() - h) / 2;
        touch(area, left + w / 2, top + h / 2);
        assertEquals(View.VISIBLE, mosaic.footer.getVisibility());
        // A tap on the bubble's top-right corner opens the text editor.
        touch(area, left + w, top);
        TextFragment editor = Activity_MosaicPhoto3.getTextEditor(mosaic);
        assertTrue(editor.isShowing());
        TextFragment.getTextView(editor).setText("Hello");
        editor.findViewById(R.id.btn_ok).performClick();
        assertEquals("Hello", bubble.getText());
        mosaic.findViewById(R.id.color).performClick();
        assertRedraws(bubble, () -> tap(mosaic.colorList, 3));
        mosaic.findViewById(R.id.size).performClick();
        assertRedraws(bubble, () -> mosaic.textSizeSeekBar.setProgress(40));
        mosaic.findViewById(R.id.style).performClick();
        tap(mosaic.fontList, 1);
        // Picking font item 1 sets style index 1 and a non-null typeface.
        assertEquals(1, Activity_MosaicPhoto3.getStyleIndex(mosaic));
        assertNotNull(Activity_MosaicPhoto3.getFontTypeface(mosaic));
        assertRedraws(bubble, () -> mosaic.findViewById(R.id.gravity).performClick());
        // A tap on the bubble's top-left corner removes it from the layout and from the sticker
        // list.
        touch(area, left, top);
        assertNull(bubble.getParent());
        assertTrue(Activity_MosaicPhoto3.getStickerViews(mosaic).isEmpty());
        mosaic.findViewById(R.id.rel_Sticker).performClick();
        // Each of the four category buttons opens a chooser, and picking item 1 adds one sticker,
        // for 4 in total.
        for (int id : new int[]{R.id.ivemoji1, R.id.ivemoji2, R.id.ivemoji3, R.id.ivemoji4}) {
            mosaic.findViewById(id).performClick();
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList), 1);
        }
        assertEquals(4, Activity_MosaicPhoto3.getStickerViews(mosaic).size());
        View sticker = (View) Activity_MosaicPhoto3.getStickerViews(mosaic).get(3);
        idle();
        // A tap near the area's bottom-right corner changes how the last sticker draws and leaves
        // the text footer hidden.
        assertRedraws(sticker, () -> touch(area, area.getWidth() - 5, area.getHeight() - 5));
        assertEquals(View.GONE, mosaic.footer.getVisibility());
        mosaic.findViewById(R.id.rel_Text).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList), 0);
        // A bubble is active when the screen is destroyed. A fresh editor built from the same
        // intent must still start with its footer hidden.
        screen.destroy();
        assertEquals(View.GONE, Robolectric.buildActivity(Activity_MosaicPhoto3.class, screen.getIntent()).setup().get().footer.getVisibility());
    }
}
