/*
 * Handles a pick in the bubble dialog for either editor: the tapped item's drawable id is decoded
 * into a bitmap. The bitmap is stored on the editor that built this listener and that editor's
 * static add method is called, then the dialog closes. The constructor used sets one of image and
 * photo and leaves the other null.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;
import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * The bubble chooser: the chosen art becomes the editor's bubble bitmap, a bubble is added with it
 * and the dialog closes.
 */
public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity_PIPImage3 image;
    private final Activity_MosaicPhoto3 photo;
    private final Dialog dialog;

    public StickerItemClickListener(Activity_PIPImage3 image, Dialog dialog) {
        this.image = image;
        this.photo = null;
        this.dialog = dialog;
    }

    public StickerItemClickListener(Activity_MosaicPhoto3 photo, Dialog dialog) {
        this.image = null;
        this.photo = photo;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item must be an Integer resource id, as StickerAdapter gives; any other
        // item makes this cast throw.
        int resId = (Integer) parent.getItemAtPosition(position);
        if (image != null) {
            image.bubbleBitmap = BitmapFactory.decodeResource(image.getResources(), resId);
            Activity_PIPImage3.addBubble(image);
        } else {
            photo.defaultStickerBitmap = BitmapFactory.decodeResource(photo.getResources(), resId);
            Activity_MosaicPhoto3.addSticker(photo);
        }
        dialog.dismiss();
    }
}
