package unnamed;

import android.graphics.Bitmap;

/**
 * Radial (zoom) blur: the further a pixel is from the centre, the longer the smear towards it.
 */
public class LineBlurRenderer {
    /** Samples averaged per pixel. */
    private static final int SAMPLES = 10;

    /**
     * Returns a copy of bitmap where each pixel averages SAMPLES points on its line to (cx, cy),
     * spaced by step times its distance from the centre; the centre itself stays sharp.
     */
    public static Bitmap render(Bitmap bitmap, float cx, float cy, float step) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] in = ImageFilter.getPixels(bitmap);
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Example: with step 0.02, a pixel 100 px from the centre moves 2 px per sample,
                // 18 px across the ten samples.
                float dx = (cx - x) * step;
                float dy = (cy - y) * step;
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < SAMPLES; k++) {
                    // Samples past the border are clamped and repeat the edge pixel.
                    int sx = Math.min(Math.max(Math.round(x + dx * k), 0), width - 1);
                    int sy = Math.min(Math.max(Math.round(y + dy * k), 0), height - 1);
                    int p = in[sy * width + sx];
                    // >>> keeps alpha unsigned; ten samples of 255 cannot overflow an int.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                // Each channel average is truncated by integer division.
                out[y * width + x] = (a / SAMPLES) << 24 | (r / SAMPLES) << 16
                        | (g / SAMPLES) << 8 | b / SAMPLES;
            }
        }
        return ImageFilter.toBitmap(out, width, height);
    }
}
