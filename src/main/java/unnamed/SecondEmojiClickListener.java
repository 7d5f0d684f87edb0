package unnamed;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * The mosaic editor's love category button (200); see FirstEmojiClickListener.
 */
public class SecondEmojiClickListener extends FirstEmojiClickListener {
    public SecondEmojiClickListener(Activity_MosaicPhoto3 photo) {
        // 200 is the love category, as in SharedPathHolder.stickerCategory.
        super(photo, 200);
    }
}
