package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's image-processing pipeline on the CPU: a chain of filters applied in order, each
 * render giving a new bitmap.
 */
public class EffectRenderContext {
    public final List<ImageFilter> filters = new ArrayList<>();
    public Bitmap image;
    public Bitmap result;

    /** The context is not needed on the CPU. */
    public EffectRenderContext(Context context) {
    }

    public void addEffect(ImageFilter effect) {
        filters.add(effect);
    }

    /** Replaces the chain with this one filter. */
    public void setFilter(ImageFilter filter) {
        // Clears first, so any filters added through addEffect are dropped.
        filters.clear();
        filters.add(filter);
    }

    /** Nothing to set up on the CPU; kept for the callers' order of calls. */
    public void prepare() {
    }

    public Bitmap render(Bitmap bitmap) {
        return getFilteredBitmap(bitmap);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** Renders the image given to setImage, if any, into the result. */
    public void requestRender() {
        if (image != null) {
            // Without an image this does nothing, and any earlier result stays.
            result = getFilteredBitmap(image);
        }
    }

    /** The last requestRender's output; null before one with an image. */
    public Bitmap getResultBitmap() {
        return result;
    }

    /** A new bitmap: bitmap through every filter of the chain. */
    public Bitmap getFilteredBitmap(Bitmap bitmap) {
        Bitmap out = bitmap;
        // Filters run in insertion order, each receiving the previous one's output.
        for (ImageFilter filter : filters) {
            out = filter.apply(out);
        }
        // An empty chain, or one that hands back its input, still yields a new mutable ARGB_8888
        // copy instead of the argument itself.
        return out == bitmap ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : out;
    }
}
