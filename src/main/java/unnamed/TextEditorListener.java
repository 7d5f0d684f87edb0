package unnamed;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * Puts the typed text into the mosaic editor's current bubble.
 */
public class TextEditorListener implements TextFragment.TextListener {
    public TextEditorListener(Activity_MosaicPhoto3 photo) {
    }

    @Override
    public void onTextDone(String text) {
        // With no active bubble the typed text is dropped.
        if (Activity_MosaicPhoto3.activeSticker != null) {
            Activity_MosaicPhoto3.activeSticker.setText(text);
        }
    }
}
