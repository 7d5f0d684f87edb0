package unnamed;

import android.app.Dialog;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * The birthday category's item in the mosaic editor; see EmojiStickerClickListener.
 */
public class BdayStickerClickListener extends EmojiStickerClickListener {
    /**
     * Adds no behaviour of its own; the editor and dialog go straight to
     * EmojiStickerClickListener.
     */
    public BdayStickerClickListener(Activity_MosaicPhoto3 photo, Dialog dialog) {
        super(photo, dialog);
    }
}
