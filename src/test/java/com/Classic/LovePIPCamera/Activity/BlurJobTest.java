/*
 * Robolectric tests of the blur job on a 360 x 640 dp screen: home screen, photo source, crop
 * screen, blur editor, save, then share. AsyncTask work runs inline on the calling thread, storage
 * reads as mounted, and the photo is a 300 x 200 PNG of coloured squares so that blurred and sharp
 * pixels differ. The screens hand bitmaps to one another through static fields (cropBitmap,
 * finalBitmap, image), and the tests read those fields to check what each screen received or kept.
 * Helpers build each screen from the previous screen's intent and idle the main looper so that
 * posted renders finish.
 */
package com.Classic.LovePIPCamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Classic.LovePIPCamera.R;
import com.facebook.ads.AdSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import unnamed.LineBlurRenderer;
import unnamed.SharedPathHolder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BlurJobTest {
    /**
     * Effect buttons in the order simple, line, glass, box, pixel; the tests index the result
     * bitmaps and thumbnails in the same order.
     */
    static final int[] BUTTONS = {R.id.imag_blur_simple, R.id.imag_blur_line, R.id.imag_blur_glassrine,
            R.id.imag_blur_box, R.id.imag_blur_pixl};

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask work runs on the calling thread, so a render started by a click or touch has
        // finished when that call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Keeps test fill from carrying over into the next test.
        AdSettings.setTestFill(false);
    }

    /** A 300 x 200 photo of 25-pixel squares in five colours. */
    static void writePhoto(OutputStream out) throws Exception {
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.WHITE, Color.BLACK};
        // 12 columns x 8 rows of 25 px squares = 96 squares, exactly covering 300 x 200.
        for (int i = 0; i < 96; i++) {
            // The colour index moves one step per column and one per row, so squares that touch
            // differ in colour; for example square 0 is red and square 12, below it, is (12 + 1) %
            // 5 = 3, white.
            paint.setColor(colors[(i + i / 12) % 5]);
            new Canvas(b).drawRect(i % 12 * 25, i / 12 * 25, i % 12 * 25 + 25, i / 12 * 25 + 25, paint);
        }
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed here, so callers pass an open stream and must not use it
        // afterwards.
        out.close();
    }

    static Intent cropIntent() throws Exception {
        // The photo is placed at the root of the shadow external storage and reached through a
        // file Uri.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        writePhoto(new FileOutputStream(photo));
        return new Intent().setData(Uri.fromFile(photo));
    }

    static void idle(long ms) {
        // Runs every task due within ms of now, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The crop screen for the intent; Done; the blur screen it opens, rendered. */
    static Activity_AdjustEffectsCenter3 cropAndBlur(Intent crop) {
        Activity_CropImage3 cropper = Robolectric.buildActivity(Activity_CropImage3.class, crop).setup().get();
        cropper.findViewById(R.id.done_crop).performClick();
        // Done finishes the crop screen and starts the blur screen.
        assertTrue(cropper.isFinishing());
        return openBlur(shadowOf(cropper).getNextStartedActivity());
    }

    static Activity_AdjustEffectsCenter3 openBlur(Intent intent) {
        assertEquals(Activity_AdjustEffectsCenter3.class.getName(), intent.getComponent().getClassName());
        Activity_AdjustEffectsCenter3 blur = Robolectric.buildActivity(Activity_AdjustEffectsCenter3.class, intent).setup().get();
        // Runs the renders the blur screen posted while opening.
        idle(0);
        return blur;
    }

    static void touch(Activity_AdjustEffectsCenter3 blur, float x, float y) {
        // A lone ACTION_UP at view coordinates (x, y) moves the focus point; the idle lets the
        // render it starts finish.
        blur.overlayImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    @Test
    public void blurJobFromHomeScreenToShare() throws Exception {
        Activity_Main3 main = Robolectric.buildActivity(Activity_Main3.class).setup().get();
        main.findViewById(R.id.blur).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_gallery).performClick();
        ShadowActivity home = shadowOf(main);
        // The gallery result carries the written photo's file Uri, as a picker would return.
        home.receiveResult(home.getNextStartedActivityForResult().intent, Activity.RESULT_OK, cropIntent());
        Activity_AdjustEffectsCenter3 blur = cropAndBlur(home.getNextStartedActivity());

        Bitmap photo = Activity_AdjustEffectsCenter3.cropBitmap;
        // At the default density the 360 dp wide screen is 360 px, and the cropped photo is that
        // wide.
        assertEquals(360, photo.getWidth());
        // Line blur is the effect shown first.
        assertSame(blur.lineBitmap, Activity_AdjustEffectsCenter3.finalBitmap);
        shadowOf(blur.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Write permission is granted before Done, and the idle lets delayed startup work run.
        idle(1500);
        blur.findViewById(R.id.done).performClick();
        idle(0);

        File saved = new File(SharedPathHolder.savedImagePath);
        // The image is saved in a folder named after the app at the root of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), blur.getString(R.string.app_name)),
                saved.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The centre, inside the focus circle, keeps the photo's pixel, while the top corners come
        // out blurred.
        assertEquals(photo.getPixel(180, 180), png.getPixel(180, 180));
        assertTrue(png.getPixel(5, 5) != photo.getPixel(5, 5) && png.getPixel(355, 5) != photo.getPixel(355, 5));
        Intent share = shadowOf(blur).getNextStartedActivityForResult().intent;
        assertEquals(Activity_ShareImage3.class.getName(), share.getComponent().getClassName());
        Activity_ShareImage3 shareScreen = Robolectric.buildActivity(Activity_ShareImage3.class, share).setup().get();
        // The share screen shows exactly the saved PNG.
        assertTrue(shown(shareScreen.imageView).sameAs(png));
    }

    @Test
    public void cameraPhotoShowsAsScreenWideSquareDoneWithInterstitialOpensBlurAndBackLeaves() throws Exception {
        Activity_Main3 main = Robolectric.buildActivity(Activity_Main3.class).setup().get();
        main.findViewById(R.id.blur).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_camera).performClick();
        ShadowActivity home = shadowOf(main);
        Intent capture = home.getNextStartedActivityForResult().intent;
        writePhoto(main.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        home.receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = home.getNextStartedActivity();
        home.clearNextStartedActivities();

        Activity_CropImage3 cropper = Robolectric.buildActivity(Activity_CropImage3.class, crop).setup().get();
        idle(0);
        Bitmap square = cropper.cropImageView.getImageBitmap();
        float[] matrix = new float[9];
        cropper.cropImageView.getImageMatrix().getValues(matrix);
        assertEquals(square.getWidth(), square.getHeight());
        // The x scale times the bitmap width gives the shown width, which must fill the 360 px
        // screen to within 1 px.
        assertEquals(360, matrix[0] * square.getWidth(), 1);
        cropper.findViewById(R.id.back).performClick();
        assertTrue(cropper.isFinishing());

        AdSettings.setTestFill(true);
        cropper = Robolectric.buildActivity(Activity_CropImage3.class, crop).setup().get();
        idle(0);
        cropper.findViewById(R.id.done_crop).performClick();
        // With test fill, Done shows the ad dialog and starts nothing until 3 s have passed.
        assertTrue(cropper.adDialog.isShowing());
        assertNull(shadowOf(cropper).getNextStartedActivity());
        idle(3000);
        assertTrue(!cropper.adDialog.isShowing() && cropper.isFinishing());
        AdSettings.setTestFill(false);
        Activity_AdjustEffectsCenter3 blur = openBlur(shadowOf(cropper).getNextStartedActivity());
        // The static bitmap left by the crop screen is what the blur screen starts from.
        assertTrue(Activity_CropImage3.image.sameAs(blur.originalBitmap));
        blur.findViewById(R.id.back).performClick();
        assertTrue(blur.isFinishing());
    }

    @Test
    public void eachEffectShowsItsOwnResultAndTheLastIsRememberedWithAllThumbnails() throws Exception {
        Intent crop = cropIntent();
        Activity_AdjustEffectsCenter3 blur = cropAndBlur(crop);
        // Glass comes last, so it is the effect the reopened screen must remember.
        int[] order = {0, 1, 3, 4, 2};
        for (int i : order) {
            blur.findViewById(BUTTONS[i]).performClick();
            Bitmap result = new Bitmap[]{blur.simpleBitmap, blur.lineBitmap, blur.glassBitmap, blur.boxBitmap,
                    blur.pixelBitmap}[i];
            assertSame(result, Activity_AdjustEffectsCenter3.finalBitmap);
            // The result is scaled to the 360 px view unfiltered, so its corner pixel must match
            // the overlay exactly.
            Bitmap over = Bitmap.createScaledBitmap(result, 360, 360, false);
            assertEquals(over.getPixel(3, 3), shown(blur.overlayImage).getPixel(3, 3));
            // The overlay is transparent at the centre, over the focus circle.
            assertEquals(0, Color.alpha(shown(blur.overlayImage).getPixel(180, 180)));
        }
        blur = cropAndBlur(crop);
        assertSame(blur.glassBitmap, Activity_AdjustEffectsCenter3.finalBitmap);
        // Line blur leaves the pixel at (320, 320) as it is in the original.
        assertEquals(blur.originalBitmap.getPixel(320, 320), blur.lineBitmap.getPixel(320, 320));
        Bitmap[] results = {blur.simpleBitmap, blur.lineBitmap, blur.glassBitmap, blur.boxBitmap, blur.pixelBitmap};
        int[] thumbs = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5};
        for (int i = 0; i < 5; i++) {
            assertSame(results[i], shown(blur.findViewById(thumbs[i])));
            // Only the selected glass button gets the highlighted background.
            assertEquals(i == 2 ? R.drawable.crop_buttons : R.drawable.new_crop_btn,
                    shadowOf(blur.findViewById(BUTTONS[i]).getBackground()).getCreatedFromResId());
            for (int j = 0; j < i; j++) {
                // Each pair of results differs, and no result equals the original.
                assertTrue(!results[i].sameAs(results[j]) && !results[i].sameAs(blur.originalBitmap));
            }
        }
        assertEquals(View.VISIBLE, blur.footer.getVisibility());
    }

    @Test
    public void touchMovesTheCircleAndBarsSetRadiusAndTransparency() throws Exception {
        Activity_AdjustEffectsCenter3 blur = cropAndBlur(cropIntent());
        Bitmap before = blur.lineBitmap;
        // A press starts a render; the lift comes while it runs and is rendered after it.
        blur.overlayImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        touch(blur, 75, 112);
        // The render started by the lift replaced the line bitmap.
        assertNotSame(before, blur.lineBitmap);
        Bitmap original = blur.originalBitmap;
        // Touch coordinates are scaled from the 360 px view to the bitmap, so for a 720 px wide
        // original, x = 75 becomes 75 * 720 / 360 = 150.
        assertTrue(blur.lineBitmap.sameAs(LineBlurRenderer.render(original, 75f * original.getWidth() / 360,
                112f * original.getHeight() / 360, 0.02f)));

        blur.findViewById(R.id.imag_blur_box).performClick();
        Bitmap box = blur.boxBitmap;
        touch(blur, 300, 300);
        // With box selected, a touch moves only the transparent hole in the overlay; the box
        // bitmap itself is not redrawn.
        assertSame(box, blur.boxBitmap);
        assertEquals(0, Color.alpha(shown(blur.overlayImage).getPixel(300, 300)));
        // The hole left the earlier point (75, 112), where the overlay is opaque again.
        assertEquals(255, Color.alpha(shown(blur.overlayImage).getPixel(75, 112)));
        assertEquals(300, blur.drawerCircle.centerX, 0);

        // (300, 235) lies 65 px below the centre: inside the default radius it is mostly clear,
        // and once the radius is 40 it lies outside and turns mostly opaque.
        int wide = Color.alpha(shown(blur.overlayImage).getPixel(300, 235));
        blur.seekBarRadius.setProgress(40);
        assertTrue(wide < 100 && Color.alpha(shown(blur.overlayImage).getPixel(300, 235)) > 150);
        idle(1500);
        // While the bar is tracked the circle outline stays visible, even after 1.5 s.
        assertEquals(View.VISIBLE, blur.drawerCircle.getVisibility());
        assertEquals(40, blur.drawerCircle.radius);
        blur.onStopTrackingTouch(blur.seekBarRadius);
        // Ending the touch on the bar hides the circle.
        assertEquals(View.GONE, blur.drawerCircle.getVisibility());

        blur.seekBarOverlay.setProgress(50);
        // Overlay progress 50 becomes image alpha 51.
        assertEquals(51, blur.overlayImage.getImageAlpha());
    }

    @Test
    public void unreadablePhotoClosesTheCropScreen() {
        Activity_CropImage3 cropper = Robolectric.buildActivity(Activity_CropImage3.class,
                new Intent().setData(Uri.parse("file:///nowhere.png"))).setup().get();
        // A file that cannot be read closes the crop screen and shows a toast.
        assertTrue(cropper.isFinishing());
        assertEquals("Cannot open this image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneWithoutStoragePermissionAsksWithCode5AndSavesNothing() throws Exception {
        Activity_AdjustEffectsCenter3 blur = cropAndBlur(cropIntent());
        blur.findViewById(R.id.done).performClick();
        idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(blur).getLastRequestedPermission();
        // Without write permission, Done asks for it under request code 5.
        assertEquals(5, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The first recorded start is discarded, and nothing may follow it.
        shadowOf(blur).getNextStartedActivity();
        assertNull(shadowOf(blur).getNextStartedActivity());
        // Nothing is saved: the app's folder is never created.
        assertTrue(!new File(Environment.getExternalStorageDirectory(), blur.getString(R.string.app_name)).exists());
    }
}
