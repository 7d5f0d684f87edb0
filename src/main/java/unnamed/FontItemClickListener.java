/*
 * Item-click handler for the font list, bound to one of two editors. It loads the tapped asset
 * font, passes it and the tapped position to that editor's static setters, then restyles the
 * editor's current bubble if there is one.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;
import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * Loads the chosen asset font, records it and its index in the editor (PIP or Mosaic) and applies
 * it to the current bubble.
 */
public class FontItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Exactly one of these is non-null, set by the constructor used; image != null selects the PIP
     * branch.
     */
    private final Activity_PIPImage3 image;
    private final Activity_MosaicPhoto3 photo;

    public FontItemClickListener(Activity_PIPImage3 image) {
        this.image = image;
        this.photo = null;
    }

    public FontItemClickListener(Activity_MosaicPhoto3 photo) {
        this.image = null;
        this.photo = photo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity = image != null ? image : photo;
        // The item is cast to String, so the list's adapter must hold asset paths, as
        // FontAdapter.getItem does.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), (String) parent.getItemAtPosition(position));
        BubbleTextView bubble;
        if (image != null) {
            Activity_PIPImage3.setSelectedTypeface(image, typeface);
            Activity_PIPImage3.setCurrentIndex(image, position);
            bubble = Activity_PIPImage3.currentSticker;
        } else {
            Activity_MosaicPhoto3.setFontTypeface(photo, typeface);
            Activity_MosaicPhoto3.setStyleIndex(photo, position);
            bubble = Activity_MosaicPhoto3.activeSticker;
        }
        // With no current bubble, the typeface and index are still stored in the editor.
        if (bubble != null) {
            bubble.setTypeface(typeface);
        }
    }
}
