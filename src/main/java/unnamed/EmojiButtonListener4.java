/*
 * Reuses EmojiButtonListener1's click handling with category 400 instead of 100.
 */
package unnamed;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

public class EmojiButtonListener4 extends EmojiButtonListener1 {
    public EmojiButtonListener4(Activity_PIPImage3 image) {
        super(image, 400);
    }
}
