package unnamed;

import android.graphics.Bitmap;

/**
 * Blur through BlurUtils with a radius of strength pixels.
 */
public class BoxBlurEffect extends ImageFilter {
    @Override
    public Bitmap apply(Bitmap bitmap) {
        // strength is the radius in pixels. The null context is fine because blur never reads it.
        return BlurUtils.blur(null, bitmap, strength);
    }
}
