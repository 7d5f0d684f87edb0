/*
 * Checks the focus-blur effects on synthetic bitmaps: a black-to-white vertical edge, and for
 * pixel, a colour ramp. BlurUtils and LineBlurRenderer are called directly. Box blur, glass and
 * pixel go through render(), which uses a new EffectRenderContext with one effect: add it, set its
 * strength, prepare, then render. The tests also confirm the input bitmap is left unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The focus-blur effects, each run the way the blur screen runs it. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /** width x 20, black left of edgeX, white from it. */
    static Bitmap edge(int width, int edgeX) {
        Bitmap b = Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        for (int y = 0; y < 20; y++) {
            for (int x = edgeX; x < width; x++) {
                b.setPixel(x, y, Color.WHITE);
            }
        }
        return b;
    }

    /**
     * Each call builds its own context, so strength set here cannot leak into another render.
     */
    static Bitmap render(ImageFilter effect, int strength, Bitmap bitmap) {
        EffectRenderContext context = new EffectRenderContext(RuntimeEnvironment.getApplication());
        context.addEffect(effect);
        new EffectApplier.Applier(effect).apply(strength);
        context.prepare();
        return context.render(bitmap);
    }

    @Test
    public void blurAndBoxBlurSoftenAnEdgeOnly() {
        Bitmap edge = edge(200, 100);
        // With radius 60, pixels 99 and 100 blend across the edge, and pixel 90 is darker than 99.
        // Pixels 0 and 199 lie 100 pixels away, beyond the radius, so they keep pure black and
        // white.
        Bitmap blurred = BlurUtils.blur(null, edge, 60);
        int left = blurred.getPixel(99, 10), right = blurred.getPixel(100, 10);
        assertTrue(64 < Color.red(left) && Color.red(left) < Color.red(right) && Color.red(right) < 192);
        assertTrue(Color.red(blurred.getPixel(90, 10)) < Color.red(left));
        assertEquals(Color.BLACK, blurred.getPixel(0, 10));
        assertEquals(Color.WHITE, blurred.getPixel(199, 0));
        // The source must stay untouched, and radius 0 must reproduce it exactly.
        assertEquals(Color.BLACK, edge.getPixel(99, 10));
        assertTrue(BlurUtils.blur(null, edge, 0).sameAs(edge));
        // the app's box strength (200) is the blur radius in pixels
        assertTrue(render(new BoxBlurEffect(), 200, edge).sameAs(BlurUtils.blur(null, edge, 200)));
        // Rendering must not write into the input bitmap either.
        assertEquals(Color.WHITE, edge.getPixel(100, 10));
    }

    @Test
    public void lineBlurKeepsItsCentreSharpAndSmearsOutwards() {
        Bitmap edge = edge(200, 100);
        // With 0 as the second argument, the edge at x=100 is far off, so just past it is smeared
        // to a red strictly between 0 and 128. Pixels 95 and 130 keep their colours.
        Bitmap far = LineBlurRenderer.render(edge, 0, 10, 0.02f);
        assertEquals(Color.BLACK, far.getPixel(95, 10));
        int smeared = Color.red(far.getPixel(105, 10));
        assertTrue(smeared > 0 && smeared < 128);
        assertEquals(Color.WHITE, far.getPixel(130, 10));
        // With 100, the edge keeps its hard step between pixels 99 and 101.
        Bitmap near = LineBlurRenderer.render(edge, 100, 10, 0.02f);
        assertEquals(Color.WHITE, near.getPixel(101, 10));
        assertEquals(Color.BLACK, near.getPixel(99, 10));
    }

    @Test
    public void glassScattersPixelsWithinItsStrength() {
        Bitmap edge = edge(400, 200);
        Bitmap glass = render(new GlassEffect(), 100, edge);
        boolean scatteredFar = false;
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 400; x++) {
                int p = glass.getPixel(x, y);
                // Glass only moves pixels and never mixes them, so only pure black or white may
                // appear.
                assertTrue(p == Color.BLACK || p == Color.WHITE);
                // White comes from x >= 200 and black from x < 200. Finding either more than 100
                // pixels past the edge would mean a move larger than the strength.
                assertFalse(x < 100 && p == Color.WHITE || x >= 300 && p == Color.BLACK);
                // At least one white pixel must land over 20 pixels left of the edge, showing the
                // scatter reaches well past a small jitter.
                scatteredFar |= x < 180 && p == Color.WHITE;
            }
        }
        assertTrue(scatteredFar);
        // A second render with the same input and strength gives the identical bitmap, so the
        // scatter is repeatable.
        assertTrue(render(new GlassEffect(), 100, edge).sameAs(glass));
    }

    @Test
    public void pixelMakesSquareBlocksOfItsStrength() {
        // Red is 10x and green is 10y, so every block average can be worked out by hand.
        Bitmap ramp = Bitmap.createBitmap(25, 25, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 25; y++) {
            for (int x = 0; x < 25; x++) {
                ramp.setPixel(x, y, Color.rgb(x * 10, y * 10, 0));
            }
        }
        Bitmap pixel = render(new PixelEffect(), 10, ramp);
        for (int y = 0; y < 25; y++) {
            for (int x = 0; x < 25; x++) {
                // Each pixel must equal the top-left of its 10x10 block. The last row and column
                // of blocks are only 5 wide, covering 20 to 24.
                assertEquals(pixel.getPixel(x / 10 * 10, y / 10 * 10), pixel.getPixel(x, y));
            }
        }
        // Block (0,0) averages red 0 to 90 and green 0 to 90, giving 45 each. Pixel (24,10) lies
        // in the block with red 200 to 240, giving 220, and green 100 to 190, giving 145.
        assertEquals(Color.rgb(45, 45, 0), pixel.getPixel(0, 0));
        assertEquals(Color.rgb(220, 145, 0), pixel.getPixel(24, 10));
    }
}
