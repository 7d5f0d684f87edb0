package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * A category dialog's item in the PIP editor: adds the chosen drawable as a sticker to the editing
 * area and its list, makes it current and closes the dialog. Tapping the sticker later makes it
 * current again; its delete handle takes it off the list.
 */
public class EmojiItemClickListener implements AdapterView.OnItemClickListener, StickerImageView.OperationListener {
    private final Activity_PIPImage3 image;
    private final Dialog dialog;

    public EmojiItemClickListener(Activity_PIPImage3 image, Dialog dialog) {
        this.image = image;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new sticker is made for every tap, so choosing the same item twice adds two stickers.
        StickerImageView sticker = new StickerImageView(image);
        // Items must be drawable resource ids boxed as Integer.
        sticker.setImageResource((Integer) parent.getItemAtPosition(position));
        // This same listener also receives the sticker's later select and delete events.
        sticker.setOperationListener(this);
        Activity_PIPImage3.getMainFrame(image).addView(sticker);
        Activity_PIPImage3.getAddedViews(image).add(sticker);
        Activity_PIPImage3.setCurrentOverlay(image, sticker);
        dialog.dismiss();
    }

    @Override
    public void onDelete(StickerImageView sticker) {
        // Only the list entry is removed here; the frame is not touched.
        Activity_PIPImage3.getAddedViews(image).remove(sticker);
    }

    @Override
    public void onSelect(StickerImageView sticker) {
        Activity_PIPImage3.setCurrentOverlay(image, sticker);
    }
}
