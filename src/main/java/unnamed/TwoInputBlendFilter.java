package unnamed;

import android.graphics.Bitmap;

/**
 * Base of the blend filters: blends each pixel of the first input (base) with the second input
 * (blend, scaled to the first) and keeps the base's alpha. Channels are from 0 to 1.
 */
public abstract class TwoInputBlendFilter extends ImageFilter {
    public Bitmap second;

    /** The second input. */
    public void setBitmap(Bitmap bitmap) {
        second = bitmap;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] base = getPixels(bitmap);
        // second must be set before apply. It is scaled to the base size so both arrays line up
        // index for index; a 100 x 50 base scales the blend to 100 x 50.
        int[] blend = getPixels(Bitmap.createScaledBitmap(second, width, height, true));
        for (int i = 0; i < base.length; i++) {
            // Alpha always comes from the base, since the top byte of blendRgb's result is masked
            // off.
            base[i] = (base[i] & 0xff000000) | (blendRgb(base[i], blend[i]) & 0xffffff);
        }
        return toBitmap(base, width, height);
    }

    /** The blended colour of two pixels; by default channel by channel. */
    protected int blendRgb(int base, int blend) {
        int rgb = 0;
        // Shifts 16, 8 and 0 cover red, green and blue, so alpha never reaches channel.
        for (int shift = 16; shift >= 0; shift -= 8) {
            float v = channel(((base >> shift) & 0xff) / 255f, ((blend >> shift) & 0xff) / 255f);
            rgb |= channel255(v) << shift;
        }
        return rgb;
    }

    /** A channel in 0..1, clamped, as 0..255. */
    protected static int channel255(float v) {
        // For example, 0.5 gives round(127.5) = 128, and -0.3 is clamped to 0.
        return Math.round(Math.min(1, Math.max(0, v)) * 255);
    }

    /** One channel of the blend; separable modes override this. */
    protected float channel(float base, float blend) {
        return base;
    }
}
