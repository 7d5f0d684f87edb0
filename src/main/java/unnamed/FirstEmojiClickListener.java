package unnamed;

import android.view.View;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * The first category button of the mosaic editor (emoji, 100): records the category and opens its
 * dialog. Second..FourthEmojiClickListener do the same for love (200), boom (300) and birthday (400).
 */
public class FirstEmojiClickListener implements View.OnClickListener {
    private final Activity_MosaicPhoto3 photo;
    private final int category;

    public FirstEmojiClickListener(Activity_MosaicPhoto3 photo) {
        this(photo, 100);
    }

    /**
     * Package-private so the other category listeners can pass their own value.
     */
    FirstEmojiClickListener(Activity_MosaicPhoto3 photo, int category) {
        this.photo = photo;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        // Must be set before showCategoryDialog, which takes no argument and gets the category
        // only from this static field.
        SharedPathHolder.stickerCategory = category;
        photo.showCategoryDialog();
    }
}
