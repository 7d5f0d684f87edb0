package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The app's one blur routine: three box blurs in each direction, which together look gaussian.
 */
public class BlurUtils {

    /**
     * Returns a blurred copy of bitmap. radius is in pixels, as for a gaussian whose sigma is
     * 0.4 * radius; radius <= 0 gives an unblurred copy. The context is not needed on the CPU.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = ImageFilter.getPixels(bitmap);
        if (radius > 0) {
            // The box half-width is round(0.4 * radius), at least 1. For example, radius 10 gives
            // 4, a 9-pixel window.
            int box = Math.max(1, Math.round(radius * 0.4f));
            // Each horizontal pass writes to temp and each vertical pass writes back to pixels, so
            // every pass reads the previous one's result.
            int[] temp = new int[pixels.length];
            for (int pass = 0; pass < 3; pass++) {
                for (int y = 0; y < height; y++) {
                    boxLine(pixels, temp, y * width, 1, width, box);
                }
                for (int x = 0; x < width; x++) {
                    boxLine(temp, pixels, x, width, height, box);
                }
            }
        }
        return ImageFilter.toBitmap(pixels, width, height);
    }

    /** Box-averages one row or column (len pixels, step apart from start), edges repeated. */
    private static void boxLine(int[] in, int[] out, int start, int step, int len, int box) {
        // Every window holds exactly div samples, because the edges are repeated.
        int div = 2 * box + 1;
        int a = 0, r = 0, g = 0, b = 0;
        for (int i = -box; i <= box; i++) {
            // Clamping the index repeats the edge pixel for positions before the start or past the
            // end.
            int p = in[start + Math.min(Math.max(i, 0), len - 1) * step];
            // The unsigned shift keeps a high alpha from becoming negative.
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < len; i++) {
            // Writes the average for i before sliding, so the sums cover i - box through i + box.
            out[start + i * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | b / div;
            // Slides the window one step, dropping the oldest sample and adding the next. Both
            // indices are clamped, so edge pixels repeat.
            int gone = in[start + Math.max(i - box, 0) * step];
            int next = in[start + Math.min(i + box + 1, len - 1) * step];
            a += (next >>> 24) - (gone >>> 24);
            r += ((next >> 16) & 0xff) - ((gone >> 16) & 0xff);
            g += ((next >> 8) & 0xff) - ((gone >> 8) & 0xff);
            b += (next & 0xff) - (gone & 0xff);
        }
    }
}
