package unnamed;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * The mosaic editor's boom category button (300); see FirstEmojiClickListener.
 */
public class ThirdEmojiClickListener extends FirstEmojiClickListener {
    public ThirdEmojiClickListener(Activity_MosaicPhoto3 photo) {
        // Everything besides the category number comes from FirstEmojiClickListener.
        super(photo, 300);
    }
}
