package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * A category dialog's item in the mosaic editor: adds the chosen drawable as a sticker to the
 * editing area and its list, makes it current and closes the dialog. Tapping the sticker later
 * makes it current again; its delete handle takes it off the list.
 */
public class EmojiStickerClickListener implements AdapterView.OnItemClickListener, StickerImageView.OperationListener {
    private final Activity_MosaicPhoto3 photo;
    private final Dialog dialog;

    public EmojiStickerClickListener(Activity_MosaicPhoto3 photo, Dialog dialog) {
        this.photo = photo;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every tap makes a new sticker, so repeating a choice adds another copy.
        StickerImageView sticker = new StickerImageView(photo);
        // The dialog's items must be Integer drawable resource ids.
        sticker.setImageResource((Integer) parent.getItemAtPosition(position));
        // Later select and delete events from this sticker come back to this listener.
        sticker.setOperationListener(this);
        photo.mainLayout.addView(sticker);
        Activity_MosaicPhoto3.getStickerViews(photo).add(sticker);
        Activity_MosaicPhoto3.activateOverlay(photo, sticker);
        dialog.dismiss();
    }

    @Override
    public void onDelete(StickerImageView sticker) {
        // Removes the list entry only; mainLayout is not changed here.
        Activity_MosaicPhoto3.getStickerViews(photo).remove(sticker);
    }

    @Override
    public void onSelect(StickerImageView sticker) {
        Activity_MosaicPhoto3.activateOverlay(photo, sticker);
    }
}
