package unnamed;

import android.graphics.Bitmap;

import java.util.Random;

/**
 * Frosted glass: each pixel is taken from a nearby pixel at a random offset of up to
 * strength pixels (at least 1) on each axis. The seed is fixed, so renders repeat.
 */
public class GlassEffect extends ImageFilter {
    @Override
    public Bitmap apply(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] in = getPixels(bitmap);
        // Output goes to a separate array, so pixels that were already moved are never sampled
        // again.
        int[] out = new int[in.length];
        // A strength of 0 or below still spreads by 1; e.g. strength 3 draws offsets in -3..3.
        int spread = Math.max(1, strength);
        Random random = new Random(1);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Offsets are clamped to the image, so edge pixels repeat instead of reading
                // outside it.
                int sx = Math.min(Math.max(x + random.nextInt(2 * spread + 1) - spread, 0), width - 1);
                int sy = Math.min(Math.max(y + random.nextInt(2 * spread + 1) - spread, 0), height - 1);
                out[y * width + x] = in[sy * width + sx];
            }
        }
        return toBitmap(out, width, height);
    }
}
