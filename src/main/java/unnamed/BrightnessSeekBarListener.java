package unnamed;

import android.widget.SeekBar;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * The bar's progress becomes the mosaic editor's current bubble's text size (in scaled pixels).
 */
public class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The editor is not kept; the bubble is taken from the static activeSticker.
     */
    public BrightnessSeekBarListener(Activity_MosaicPhoto3 photo) {
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Ignored while no bubble is current. Progress 0 sets text size 0.
        if (Activity_MosaicPhoto3.activeSticker != null) {
            Activity_MosaicPhoto3.activeSticker.setTextSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
