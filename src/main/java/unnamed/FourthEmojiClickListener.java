package unnamed;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * The mosaic editor's birthday category button (400); see FirstEmojiClickListener.
 */
public class FourthEmojiClickListener extends FirstEmojiClickListener {
    /**
     * Passes 400 through the package-private constructor and adds no behaviour.
     */
    public FourthEmojiClickListener(Activity_MosaicPhoto3 photo) {
        super(photo, 400);
    }
}
