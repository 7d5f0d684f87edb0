package unnamed;

import android.app.Dialog;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * The boom category's item in the mosaic editor; see EmojiStickerClickListener.
 */
public class BoomStickerClickListener extends EmojiStickerClickListener {
    public BoomStickerClickListener(Activity_MosaicPhoto3 photo, Dialog dialog) {
        super(photo, dialog);
    }
}
