package unnamed;

import android.app.Dialog;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * The love category's item in the PIP editor; see EmojiItemClickListener.
 */
public class LoveItemClickListener extends EmojiItemClickListener {
    /**
     * Only a constructor; all behaviour comes from EmojiItemClickListener.
     */
    public LoveItemClickListener(Activity_PIPImage3 image, Dialog dialog) {
        super(image, dialog);
    }
}
