package unnamed;

import android.app.Dialog;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * The boom category's item in the PIP editor; see EmojiItemClickListener.
 */
public class BoomItemClickListener extends EmojiItemClickListener {
    public BoomItemClickListener(Activity_PIPImage3 image, Dialog dialog) {
        super(image, dialog);
    }
}
