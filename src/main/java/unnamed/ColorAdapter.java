package unnamed;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A row of colour swatches; each item is its colour.
 */
public class ColorAdapter extends StickerAdapter {
    public ColorAdapter(Context context, ArrayList<Integer> colors) {
        super(context, colors);
    }

    @Override
    protected void bind(ImageView view, int item) {
        // The item is a packed colour int, used as-is for the swatch background.
        view.setBackgroundColor(item);
    }
}
