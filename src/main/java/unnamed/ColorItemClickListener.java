/*
 * Item-click handler for a colour list: it reads the tapped item as an Integer colour and sets it
 * as the text colour of whichever bubble is current in the chosen editor.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;
import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * The chosen swatch's colour becomes the current bubble's text colour (PIP or Mosaic editor).
 */
public class ColorItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Only which editor was passed is kept; the activity itself is not stored, because the current
     * bubble is read from static fields.
     */
    private final boolean pip;

    public ColorItemClickListener(Activity_PIPImage3 image) {
        pip = true;
    }

    public ColorItemClickListener(Activity_MosaicPhoto3 photo) {
        pip = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BubbleTextView bubble = pip ? Activity_PIPImage3.currentSticker : Activity_MosaicPhoto3.activeSticker;
        // With no current bubble the tap does nothing.
        if (bubble != null) {
            bubble.setTextColor((Integer) parent.getItemAtPosition(position));
        }
    }
}
