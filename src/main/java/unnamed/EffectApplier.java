package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Sets effects' strengths and makes the colour effects of the PIP effect list.
 */
public class EffectApplier {

    /** Colour matrices (4 x 5, RGB rows then alpha kept) for list indices 1..5. */
    private static final float[][] MATRICES = {
            // gray
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0},
            // sepia
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0},
            // invert
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255},
            // brightness
            {1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50},
            // contrast
            {1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64},
    };

    /** The colour effect at index (1 gray, 2 sepia, 3 invert, 4 brightness, 5 contrast). */
    public static ImageFilter getFilter(Context context, int index) {
        // index is 1-based because list index 0 means no effect. An index of 0 or above 5 throws
        // ArrayIndexOutOfBoundsException.
        return new ColorEffect(MATRICES[index - 1]);
    }

    /** Sets the strength of one effect. */
    public static class Applier {
        public final ImageFilter effect;

        public Applier(ImageFilter effect) {
            this.effect = effect;
        }

        public void apply(int strength) {
            // Only stores the value on the filter; nothing is re-rendered here.
            effect.strength = strength;
        }
    }

    /** Maps each pixel's RGB through a colour matrix; alpha is kept. */
    public static class ColorEffect extends ImageFilter {
        public final float[] m;

        public ColorEffect(float[] matrix) {
            this.m = matrix;
        }

        @Override
        public Bitmap apply(Bitmap bitmap) {
            int[] pixels = getPixels(bitmap);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // Alpha takes no part in the sums; the top byte is copied through unchanged.
                int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                // Each row is 5 wide, so red, green and blue use row offsets 0, 5 and 10.
                pixels[i] = (p & 0xff000000) | channel(0, r, g, b) << 16 | channel(5, r, g, b) << 8
                        | channel(10, r, g, b);
            }
            return toBitmap(pixels, bitmap.getWidth(), bitmap.getHeight());
        }

        private int channel(int row, int r, int g, int b) {
            // m[row + 3], the alpha weight, is skipped and m[row + 4] is the constant. E.g. sepia
            // red for (100, 100, 100) is 39.3 + 76.9 + 18.9 = 135.1, which rounds to 135.
            float v = m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 4];
            // Clamped to 0..255; e.g. contrast on 250 gives 1.5 * 250 - 64 = 311, which becomes
            // 255.
            return Math.min(255, Math.max(0, Math.round(v)));
        }
    }
}
