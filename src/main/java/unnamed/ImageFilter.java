package unnamed;

import android.graphics.Bitmap;

/**
 * Base type of every image effect and blend filter: apply returns a new bitmap with the effect
 * applied, leaving the input untouched.
 */
public abstract class ImageFilter {
    /** Set through EffectApplier.Applier; each effect says what it means. */
    public int strength;

    public abstract Bitmap apply(Bitmap bitmap);

    /** The bitmap's ARGB pixels, row by row. */
    public static int[] getPixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        // One int per pixel; with the stride equal to the width, rows pack with no gaps.
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        return pixels;
    }

    /** A new mutable ARGB_8888 bitmap holding the pixels. */
    public static Bitmap toBitmap(int[] pixels, int width, int height) {
        // ARGB_8888 keeps all four 8-bit channels of each int pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
