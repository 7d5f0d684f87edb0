package unnamed;

import android.view.View;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * The first category button of the PIP editor (emoji, 100): records the category and opens its
 * dialog. EmojiButtonListener2..4 do the same for love (200), boom (300) and birthday (400).
 */
public class EmojiButtonListener1 implements View.OnClickListener {
    private final Activity_PIPImage3 image;
    private final int category;

    public EmojiButtonListener1(Activity_PIPImage3 image) {
        this(image, 100);
    }

    /**
     * Package-private; EmojiButtonListener2..4 pass their own category through it.
     */
    EmojiButtonListener1(Activity_PIPImage3 image, int category) {
        this.image = image;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        // showCategoryDialog takes no argument, so the category reaches it only through this
        // static field, which must be set first.
        SharedPathHolder.stickerCategory = category;
        image.showCategoryDialog();
    }
}
