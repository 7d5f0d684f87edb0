/*
 * Reuses EmojiButtonListener1's click handling with category 200 instead of 100.
 */
package unnamed;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

public class EmojiButtonListener2 extends EmojiButtonListener1 {
    public EmojiButtonListener2(Activity_PIPImage3 image) {
        super(image, 200);
    }
}
