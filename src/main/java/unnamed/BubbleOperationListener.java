package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;
import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * A bubble's handles in either editor: delete removes it from the editing area and the editor's
 * list, edit opens the text dialog on its text, and a touch makes it the current bubble and shows
 * the text tools.
 */
public class BubbleOperationListener implements BubbleTextView.OperationListener {
    /**
     * Exactly one of image and photo is non-null, and that one decides which editor is served.
     */
    private final Activity_PIPImage3 image;
    private final Activity_MosaicPhoto3 photo;
    private final BubbleTextView bubble;

    public BubbleOperationListener(Activity_PIPImage3 image, BubbleTextView bubble) {
        this.image = image;
        this.photo = null;
        this.bubble = bubble;
    }

    public BubbleOperationListener(Activity_MosaicPhoto3 photo, BubbleTextView bubble) {
        this.image = null;
        this.photo = photo;
        this.bubble = bubble;
    }

    /**
     * Removes the view first, then the list entry. The bubble must still have a parent, or the
     * cast call throws.
     */
    @Override
    public void onDeleteClick() {
        ((ViewGroup) bubble.getParent()).removeView(bubble);
        (image != null ? Activity_PIPImage3.getAddedViews(image) : Activity_MosaicPhoto3.getStickerViews(photo)).remove(bubble);
    }

    @Override
    public void onEdit(BubbleTextView view) {
        // The dialog is filled with the touched bubble's current text before it opens.
        TextFragment dialog = image != null ? Activity_PIPImage3.getTextFragment(image) : Activity_MosaicPhoto3.getTextEditor(photo);
        TextFragment.getTextView(dialog).setText(view.getText());
        dialog.show();
    }

    @Override
    public void onTouch(BubbleTextView view) {
        // Makes the bubble current in its editor and shows that editor's text tools.
        if (image != null) {
            image.setCurrentSticker(view);
            image.textFooter.setVisibility(View.VISIBLE);
        } else {
            photo.setActiveSticker(view);
            photo.footer.setVisibility(View.VISIBLE);
        }
    }
}
