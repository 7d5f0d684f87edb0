/*
 * Every progress change, from the user or from code, becomes the text size of the PIP editor's
 * static current sticker; when no sticker is selected the change is ignored, and touch start and
 * stop do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * The bar's progress becomes the current bubble's text size (in scaled pixels).
 */
public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The activity is not kept; all state is read through static fields.
     */
    public TextSizeSeekListener(Activity_PIPImage3 image) {
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (Activity_PIPImage3.currentSticker != null) {
            Activity_PIPImage3.currentSticker.setTextSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
