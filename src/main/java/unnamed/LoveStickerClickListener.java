package unnamed;

import android.app.Dialog;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * The love category's item in the mosaic editor; see EmojiStickerClickListener.
 */
public class LoveStickerClickListener extends EmojiStickerClickListener {
    /**
     * Only a constructor; all behaviour comes from EmojiStickerClickListener.
     */
    public LoveStickerClickListener(Activity_MosaicPhoto3 photo, Dialog dialog) {
        super(photo, dialog);
    }
}
