/*
 * Robolectric tests of the launcher screen: each test starts it with chosen permissions, taps its
 * buttons, answers its dialogs as camera or gallery, and checks the intent of the next screen.
 * start mounts storage and grants permissions before setup runs onCreate, then idles the main
 * looper; chooseSource taps a button and then a source in its dialog; takePhoto writes PNG bytes
 * to the capture intent's output Uri; pickPhoto serves bytes under a content Uri and returns it.
 * The ad-fill test checks that, while test ads fill, each screen change passes through a loading
 * dialog and starts the next screen only after 3 s.
 */
package com.Classic.LovePIPCamera.Activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.Classic.LovePIPCamera.R;
import com.Classic.LovePIPCamera.YourApplication;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Activity_Main3Test {

    /**
     * Every permission the screen asks for; granting all of them leaves nothing missing.
     */
    private static final String[] ALL = {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /**
     * Runs before each test, ahead of any activity start.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        FileProviderRoots.forget();
    }

    /**
     * Test fill is switched off after every test, so a test that turns it on cannot change the ad
     * state seen by the next one.
     */
    @After
    public void resetAds() {
        AdSettings.setTestFill(false);
    }

    /**
     * Storage state and permissions must be set before setup, because onCreate reads them; the
     * closing idle runs work the screen posted to the main looper while starting.
     */
    private static Activity_Main3 start(String... granted) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        Activity_Main3 main = Robolectric.buildActivity(Activity_Main3.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        // Runs only tasks that are already due; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A blank 40 x 30 PNG, so tests can compare its bytes and decode it again.
     */
    private static byte[] photo() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** Taps pip or blur, checks the dialog's title, taps camera or gallery; returns the intent started. */
    private static Intent chooseSource(Activity_Main3 main, int button, int title, int source) {
        main.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(title), ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.findViewById(source).performClick();
        // Choosing a source must close the dialog.
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the oldest recorded start, so each started intent is seen
        // once.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The camera: writes a photo where the capture intent says, then returns RESULT_OK. */
    private static void takePhoto(Activity_Main3 main, Intent capture) throws Exception {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output extra is the Uri the screen chose for the camera; writing the bytes there
        // plays the camera's part.
        try (OutputStream out = main.getContentResolver().openOutputStream(capture.getParcelableExtra("output"))) {
            out.write(photo());
        }
        // The result carries no data, as with a capture that was given an output Uri, so the
        // screen has to read the photo from the Uri it chose.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** The gallery: returns a content Uri of a photo for an ACTION_PICK image/* intent. */
    private static Uri pickPhoto(Activity_Main3 main, Intent pick, byte[] bytes) {
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The shadow resolver serves the registered bytes whenever the screen opens this Uri.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull(intent);
        // Compared by class name of the intent's component, so a null component fails here too.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void launcherStartsAndShowsItsFourButtons() {
        // The application class declared for the app is the one running.
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourApplication);
        // Built without start, so no permission is held and storage keeps its default state.
        Activity_Main3 main = Robolectric.buildActivity(Activity_Main3.class).setup().get();
        for (int id : new int[]{R.id.start, R.id.pip, R.id.blur, R.id.creation}) {
            View button = main.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.hasOnClickListeners());
        }
        // Launch alone must initialise the ads library.
        assertTrue(AudienceNetworkAds.isInitialized(main));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // With nothing granted, launch asks for storage write and camera, in that order, but not
        // for storage read.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, asked.requestedPermissions);
        // The default shadow network is connected, so the ad area stays visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom).getVisibility());
    }

    @Test
    public void startWithHeldPermissionsNoNetworkAsksNothingAndHidesTheAdArea() {
        // A null active network makes the device read as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity_Main3 main = start(ALL);
        // All three permissions are held, so no request is made at launch.
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertEquals(View.GONE, main.findViewById(R.id.bottom).getVisibility());
        // Offline, no native ad object is created and the ad area is gone.
        assertNull(Activity_Main3.getNativeAd(main));
    }

    @Test
    public void startPicksPhotosThenOpensTheMosaicEditor() throws Exception {
        // One PNG goes into the public DCIM folder so the picker's grid has an item at position 0.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        Files.write(new File(dcim, "a.png").toPath(), photo());
        Activity_Main3 main = start(ALL);
        main.findViewById(R.id.start).performClick();
        Intent picking = shadowOf(main).getNextStartedActivity();
        assertOpens(Activity_ImagePicker3.class, picking);

        // The picker is built from the very intent the home screen started, so it sees the same
        // extras.
        Activity_ImagePicker3 picker = Robolectric.buildActivity(Activity_ImagePicker3.class, picking).setup().get();
        GridView grid = picker.findViewById(R.id.grid_images);
        grid.performItemClick(null, 0, 0);
        picker.findViewById(R.id.btn_done).performClick();
        // Robolectric does not route results between separately built activities, so the picker's
        // code and data are delivered to the home screen by hand.
        shadowOf(main).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertOpens(Activity_MosaicPhoto3.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void startAsksOnlyMissingPermissionsThenOpensThePickerOrExplainsAndAsksAgain() {
        // Only the camera is granted, so both storage permissions are missing.
        Activity_Main3 main = start(CAMERA);
        main.findViewById(R.id.start).performClick();
        // Cleared so the null check after the denial cannot see a start left from earlier.
        shadowOf(main).clearNextStartedActivities();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The screen tags this storage request with code 4; the callbacks below must echo it.
        assertEquals(4, asked.requestCode);
        // Only the missing permissions are asked for, and camera is left out.
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        int denied = PackageManager.PERMISSION_DENIED;
        // Calling the callback directly plays the system's answer to the request.
        main.onRequestPermissionsResult(4, asked.requestedPermissions, new int[]{denied, denied});
        // A denial opens nothing and shows a rationale dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button asks again; idling lets the new request run.
        idle();
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        // A different request object proves a second request was made, not the first one read
        // again.
        assertNotSame(asked, again);
        assertEquals(4, again.requestCode);
        shadowOf(main).clearNextStartedActivities();

        // Permissions are granted in the shadow as well, so any check the screen makes on its own
        // agrees with the callback.
        shadowOf(main.getApplication()).grantPermissions(ALL);
        int granted = PackageManager.PERMISSION_GRANTED;
        main.onRequestPermissionsResult(4, again.requestedPermissions, new int[]{granted, granted});
        // Once both are granted, the picker opens.
        assertOpens(Activity_ImagePicker3.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pipCopiesTheGalleryPhotoOrUsesTheCameraPhotoAndOpensTheCropScreen() throws Exception {
        Activity_Main3 main = start(ALL);
        byte[] bytes = photo();
        pickPhoto(main, chooseSource(main, R.id.pip, R.string.app_pip, R.id.img_gallery), bytes);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertOpens(Activity_CropMain3.class, crop);
        // For pip the gallery photo goes into the screen's temp file, and the crop screen gets
        // that file's path as the image-path extra.
        assertEquals(main.mTempPhotoFile.getAbsolutePath(), crop.getStringExtra("image-path"));
        // The copy must be byte for byte the picked photo.
        assertArrayEquals(bytes, Files.readAllBytes(main.mTempPhotoFile.toPath()));

        // Deleted so the camera pass cannot succeed by finding the gallery copy still there.
        main.mTempPhotoFile.delete();
        takePhoto(main, chooseSource(main, R.id.pip, R.string.app_pip, R.id.img_camera));
        crop = shadowOf(main).getNextStartedActivity();
        assertOpens(Activity_CropMain3.class, crop);
        // The path must decode, which shows the camera's bytes reached the file the crop screen is
        // given.
        assertNotNull(BitmapFactory.decodeFile(crop.getStringExtra("image-path")));
    }

    @Test
    public void blurOpensTheSquareCropScreenWithTheGalleryOrCameraPhoto() throws Exception {
        Activity_Main3 main = start(ALL);
        Uri picked = pickPhoto(main, chooseSource(main, R.id.blur, R.string.blur_effect, R.id.img_gallery), photo());
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertOpens(Activity_CropImage3.class, crop);
        // For blur the picked content Uri is passed on unchanged as the intent data.
        assertEquals(picked, crop.getData());

        takePhoto(main, chooseSource(main, R.id.blur, R.string.blur_effect, R.id.img_camera));
        crop = shadowOf(main).getNextStartedActivity();
        assertOpens(Activity_CropImage3.class, crop);
        // A camera photo reaches the square crop screen as a file Uri that must decode.
        assertNotNull(BitmapFactory.decodeFile(crop.getData().getPath()));
    }

    @Test
    public void cancelledPickOrCaptureOpensNothingAndUnmountedStorageStillCapturesToTheTempFile() {
        Activity_Main3 main = start(ALL);
        // Two buttons times two sources gives four cancelled cases, and each must open nothing.
        for (int button : new int[]{R.id.pip, R.id.blur}) {
            for (int source : new int[]{R.id.img_camera, R.id.img_gallery}) {
                main.findViewById(button).performClick();
                ShadowDialog.getLatestDialog().findViewById(source).performClick();
                // The cancel answers the intent just started, and a cancelled result starts
                // nothing.
                shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
                assertNull(shadowOf(main).getNextStartedActivity());
            }
        }
        // With storage removed, the camera must still be pointed at the temp file through the
        // app's FileProvider authority.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        main.findViewById(R.id.blur).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_camera).performClick();
        assertEquals(FileProvider.getUriForFile(main, main.getPackageName() + ".my.package.name.provider", main.mTempPhotoFile),
                shadowOf(main).getNextStartedActivity().getParcelableExtra("output"));
    }

    @Test
    public void creationOpensTheSavedImagesScreen() {
        Activity_Main3 main = start(ALL);
        main.findViewById(R.id.creation).performClick();
        assertOpens(Activity_MyCreation3.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backShowsTheRatingDialogWhoseRateOpensTheStoreOrItsWebPageAndLaterLeaves() {
        Activity_Main3 main = start(ALL);
        // Back does not leave at once; it shows the rating dialog and the screen keeps running.
        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertFalse(main.isFinishing());
        rating.findViewById(R.id.rateapp).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // First the store app's market Uri is tried.
        assertEquals(Uri.parse("market://details?id=com.Classic.LovePIPCamera"), store.getData());
        // From here on, a start that no activity resolves throws, so the market Uri fails and the
        // screen falls back to the store's web page, which a browser is registered to open.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.Classic.LovePIPCamera"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        rating.findViewById(R.id.rateapp).performClick();
        // The second tap must open the web page Uri.
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
        rating.findViewById(R.id.letter).performClick();
        assertFalse(rating.isShowing());
        // The leave button closes the dialog and finishes the screen.
        assertTrue(main.isFinishing());
    }

    /** An ad screen change: the loading dialog, nothing started, then 3 s later the next screen. */
    private static Intent viaAd(Activity_Main3 main) {
        // The loading dialog shows at once, with its gif view, and nothing has started yet.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNotNull(loading.findViewById(R.id.gifView));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Advancing the clock by 3 s runs the delayed step that closes the dialog and starts the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(loading.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void withAdFillEveryScreenChangeShowsTheInterstitialFirstAndTheNativeAdShows() throws Exception {
        // Test fill makes every ad request return a test ad, both the native ad and the
        // interstitial.
        AdSettings.setTestFill(true);
        Activity_Main3 main = start(ALL);
        View ad = main.findViewById(R.id.native_ad_container);
        // The native ad's fields are filled from the test ad's texts.
        assertEquals("Test Ad Advertiser", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("This is a test ad.", ((TextView) ad.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        assertEquals("Sponsored", ((TextView) ad.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        View choices = ((ViewGroup) ad.findViewById(R.id.ad_choices_container)).getChildAt(0);
        // The ad choices view is added as the first child of its container.
        assertTrue(choices instanceof AdChoicesView);

        main.findViewById(R.id.start).performClick();
        assertOpens(Activity_ImagePicker3.class, viaAd(main));
        // Plays the picker's OK result under code 4, which leads to the mosaic editor.
        main.onActivityResult(4, Activity.RESULT_OK, null);
        assertOpens(Activity_MosaicPhoto3.class, viaAd(main));
        main.findViewById(R.id.creation).performClick();
        assertOpens(Activity_MyCreation3.class, viaAd(main));
        Uri picked = pickPhoto(main, chooseSource(main, R.id.blur, R.string.blur_effect, R.id.img_gallery), photo());
        // Even behind the ad, blur from the gallery passes the picked Uri on unchanged.
        assertEquals(picked, viaAd(main).getData());
        takePhoto(main, chooseSource(main, R.id.blur, R.string.blur_effect, R.id.img_camera));
        // Blur from the camera passes the temp file as a file Uri.
        assertEquals(Uri.fromFile(main.mTempPhotoFile), viaAd(main).getData());
        pickPhoto(main, chooseSource(main, R.id.pip, R.string.app_pip, R.id.img_gallery), photo());
        assertOpens(Activity_CropMain3.class, viaAd(main));

        // Once fill is off, one more change still goes through the loading dialog, and the change
        // after it starts directly.
        AdSettings.setTestFill(false);
        takePhoto(main, chooseSource(main, R.id.pip, R.string.app_pip, R.id.img_camera));
        assertEquals(main.mTempPhotoFile.getAbsolutePath(), viaAd(main).getStringExtra("image-path"));
        main.findViewById(R.id.creation).performClick();
        assertOpens(Activity_MyCreation3.class, shadowOf(main).getNextStartedActivity());
    }
}
