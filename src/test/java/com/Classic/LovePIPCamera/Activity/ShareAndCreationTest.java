/*
 * Checks, under Robolectric, that the share screen shows the image named by
 * SharedPathHolder.savedImagePath and sends it as a readable content URI through a chooser. It
 * also checks that the main screen's creation button leads to a grid of saved PNGs, newest first,
 * and that tapping an item opens a viewer. Test images are solid-colour PNGs written into a folder
 * named after the app under external storage. Their modification times are set so the ordering is
 * fixed. Static state is reset around each test so no test sees another's path.
 */
package com.Classic.LovePIPCamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.Classic.LovePIPCamera.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.SharedPathHolder;

@RunWith(RobolectricTestRunner.class)
public class ShareAndCreationTest {

    /**
     * Each content URI the screens produce is compared against this authority.
     */
    static final String AUTHORITY = "com.Classic.LovePIPCamera.my.package.name.provider";

    /**
     * Writes a 40x40 PNG of one colour and returns the same file. mkdirs creates the app folder on
     * first use. setLastModified runs after the stream closes, because writing would otherwise
     * stamp the current time. With 1000 and 5000 ms, the second file counts as newer.
     */
    static File savePng(File file, int color, long modified) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * The test writes files here and expects the creation screen to list them. Writing two PNGs
     * here makes the grid count 2.
     */
    static File creationDir() {
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /**
     * Calls FileProviderRoots.forget() before every test, so each test starts from the same
     * provider state.
     */
    @Before
    public void clearFileProviderRoots() throws Exception {
        FileProviderRoots.forget();
    }

    @After
    public void tearDown() {
        // savedImagePath is static and would otherwise carry into the next test.
        SharedPathHolder.savedImagePath = null;
    }

    @Test
    public void shareScreenShowsSavedImageAndSharesItThroughChooser() throws Exception {
        File saved = savePng(new File(creationDir(), "saved.png"), Color.RED, 1000);
        SharedPathHolder.savedImagePath = saved.getAbsolutePath();
        Activity_ShareImage3 share = Robolectric.buildActivity(Activity_ShareImage3.class).setup().get();

        // The shown drawable's bitmap is sampled at its centre, so the check does not depend on
        // the displayed size.
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_share)).getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        share.findViewById(R.id.btn_share).performClick();
        // The click must start a chooser whose EXTRA_INTENT holds the actual ACTION_SEND intent,
        // so both intents are checked.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(AUTHORITY, stream.getAuthority());
        // Opening the URI through the content resolver proves it resolves back to the saved red
        // file, not merely that it has the right form.
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertEquals(Color.RED, BitmapFactory.decodeStream(in).getPixel(0, 0));
        }
        // Without the read grant, the app chosen from the chooser could not open the URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void creationButtonShowsSavedImagesNewestFirstAndTapOpensViewer() throws Exception {
        savePng(new File(creationDir(), "old.png"), Color.BLUE, 1000);
        savePng(new File(creationDir(), "new.png"), Color.GREEN, 5000);
        Activity_Main3 main = Robolectric.buildActivity(Activity_Main3.class).setup().get();
        main.findViewById(R.id.creation).performClick();
        // The creation screen is started for result, so its intent is taken from the for-result
        // record. The activity is then built by hand with that intent.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity_MyCreation3 creation = Robolectric.buildActivity(Activity_MyCreation3.class, started).setup().get();

        GridView grid = (GridView) creation.findViewById(R.id.grid_creation);
        // Two files were written, so two items are expected. Item 0 must be new.png, because its
        // time of 5000 exceeds old.png's 1000.
        assertEquals(2, grid.getAdapter().getCount());
        // getView with a null convertView inflates a fresh item view, and its click must reach the
        // item's handler.
        View first = grid.getAdapter().getView(0, null, grid);
        first.performClick();
        Intent view = shadowOf(creation).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(AUTHORITY, view.getData().getAuthority());
        assertEquals("new.png", view.getData().getLastPathSegment());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void noSavedImageSaysSo() {
        // No PNG is written in this test, so the grid must be hidden and the empty-message text
        // shown instead.
        Activity_MyCreation3 creation = Robolectric.buildActivity(Activity_MyCreation3.class).setup().get();
        assertEquals(View.GONE, creation.findViewById(R.id.grid_creation).getVisibility());
        assertEquals(View.VISIBLE, creation.findViewById(R.id.txt_no_creation).getVisibility());
    }
}
