/*
 * Checks every blend button on the mosaic screen. Button 1 must hide the blend view and show the
 * mosaic and the source photo unchanged. Buttons 2 to 17 must show, in the blend view, MODES[i]
 * applied per channel to the photo and to the mosaic scaled to the photo's size. Pixels are
 * sampled every 20 from (3,3). Each expected value is clamped to [0,1] and must match within one
 * 8-bit step.
 */
package unnamed;

import static com.Classic.LovePIPCamera.Activity.MosaicJobTest.shown;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.View;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;
import com.Classic.LovePIPCamera.Activity.MosaicJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlendFiltersTest {
    /**
     * Takes two channel values in [0,1] and returns the unclamped blended value.
     */
    interface Mode {
        double f(double a, double b);
    }

    /** Buttons img_blend2..17 in order; a is the base photo's channel, b the mosaic's; null: Luminosity. */
    static final Mode[] MODES = {
        (a, b) -> Math.abs(a - b),
        (a, b) -> b == 0 ? 0 : 1 - (1 - a) / b,
        (a, b) -> b == 1 ? 1 : a / (1 - b),
        Math::min,
        (a, b) -> a + b - 2 * a * b,
        (a, b) -> b < 0.5 ? 2 * a * b : 1 - 2 * (1 - a) * (1 - b),
        Math::max,
        (a, b) -> a + b,
        (a, b) -> b == 0 ? 1 : a / b,
        (a, b) -> a * b,
        (a, b) -> a < 0.5 ? 2 * a * b : 1 - 2 * (1 - a) * (1 - b),
        (a, b) -> 1 - (1 - a) * (1 - b),
        null,
        (a, b) -> a + b - 1,
        (a, b) -> (1 - 2 * b) * a * a + 2 * b * a,
        (a, b) -> a - b};

    /**
     * Unpacks an ARGB int into red, green and blue fractions and drops alpha. For example,
     * 0xFF804000 gives about 0.502, 0.251 and 0.
     */
    static double[] rgb(int c) {
        return new double[]{(c >> 16 & 255) / 255.0, (c >> 8 & 255) / 255.0, (c & 255) / 255.0};
    }

    /**
     * The weights sum to 1, so a grey keeps its value as its luminance.
     */
    static double lum(double[] c) {
        return 0.3 * c[0] + 0.59 * c[1] + 0.11 * c[2];
    }

    /** W3C SetLum(base, Lum(blend)) with ClipColor. */
    static double[] luminosity(double[] c, double[] s) {
        // Adds the luminance gap to every channel, which makes lum(c) equal lum(s) but can push
        // channels outside [0,1]. c is changed in place and returned.
        double d = lum(s) - lum(c);
        for (int k = 0; k < 3; k++) {
            c[k] += d;
        }
        // l is the new luminance, n the lowest channel and x the highest.
        double l = lum(c), n = Math.min(c[0], Math.min(c[1], c[2])), x = Math.max(c[0], Math.max(c[1], c[2]));
        for (int k = 0; k < 3; k++) {
            // Pulls channels toward l until the lowest is 0 or the highest is 1, keeping
            // luminance. For example, c = (-0.1, 0.5, 0.5) gives l = 0.32 and n = -0.1, and
            // channel 0 becomes 0.32 + (-0.42) * 0.32 / 0.42 = 0.
            c[k] = n < 0 ? l + (c[k] - l) * l / (l - n) : x > 1 ? l + (c[k] - l) * (1 - l) / (x - l) : c[k];
        }
        return c;
    }

    @Test
    public void normalAndEachBlendButtonShowItsFormulaOfBaseAndMosaic() throws Exception {
        Activity_MosaicPhoto3 mosaic = MosaicJobTest.open();
        mosaic.findViewById(id(mosaic, 1)).performClick();
        assertEquals(View.GONE, mosaic.blendView.getVisibility());
        assertSame(Activity_MosaicPhoto3.mosaicBitmap, shown(mosaic.mosaicView));
        assertSame(mosaic.sourceBitmap, shown(mosaic.mainImageView));
        assertTrue(mosaic.mosaicView.isShown() && mosaic.mainImageView.isShown());
        Bitmap base = mosaic.sourceBitmap;
        // Scaling the mosaic to the photo's size makes pixel (x,y) of both refer to the same spot,
        // as the formula needs.
        Bitmap blend = Bitmap.createScaledBitmap(Activity_MosaicPhoto3.mosaicBitmap, base.getWidth(), base.getHeight(), true);
        for (int i = 0; i < MODES.length; i++) {
            mosaic.findViewById(id(mosaic, i + 2)).performClick();
            assertTrue(mosaic.blendView.isShown());
            Bitmap result = shown(mosaic.blendView);
            for (int x = 3; x < base.getWidth(); x += 20) {
                for (int y = 3; y < base.getHeight(); y += 20) {
                    double[] a = rgb(base.getPixel(x, y)), b = rgb(blend.getPixel(x, y)), r = rgb(result.getPixel(x, y));
                    // Luminosity mixes channels, so it is computed as a whole. The other modes
                    // work per channel, and e goes unused for them.
                    double[] e = MODES[i] == null ? luminosity(a, b) : new double[3];
                    for (int k = 0; k < 3; k++) {
                        double v = MODES[i] == null ? e[k] : MODES[i].f(a[k], b[k]);
                        // The message names the mode from blendNames[i + 1], so a failure says
                        // which button broke. The tolerance of 1.01/255 allows one rounding step.
                        assertEquals(mosaic.blendNames[i + 1], Math.min(1, Math.max(0, v)), r[k], 1.01 / 255);
                    }
                    // Every blended pixel must stay fully opaque.
                    assertEquals(0xFF, result.getPixel(x, y) >>> 24);
                }
            }
        }
    }

    /**
     * Looks the id up by name so the test can loop over button numbers. It returns 0 when no such
     * id exists.
     */
    static int id(Activity_MosaicPhoto3 mosaic, int n) {
        return mosaic.getResources().getIdentifier("img_blend" + n, "id", mosaic.getPackageName());
    }
}
