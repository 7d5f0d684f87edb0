package unnamed;

import android.app.Dialog;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * The birthday category's item in the PIP editor; see EmojiItemClickListener.
 */
public class BirthdayItemClickListener extends EmojiItemClickListener {
    /**
     * Adds no behaviour; everything comes from EmojiItemClickListener.
     */
    public BirthdayItemClickListener(Activity_PIPImage3 image, Dialog dialog) {
        super(image, dialog);
    }
}
