/*
 * Reuses EmojiButtonListener1's click handling with category 300 instead of 100.
 */
package unnamed;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

public class EmojiButtonListener3 extends EmojiButtonListener1 {
    public EmojiButtonListener3(Activity_PIPImage3 image) {
        super(image, 300);
    }
}
