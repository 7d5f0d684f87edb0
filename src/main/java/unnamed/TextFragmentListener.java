package unnamed;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * Puts the typed text into the PIP editor's current bubble.
 */
public class TextFragmentListener implements TextFragment.TextListener {
    public TextFragmentListener(Activity_PIPImage3 image) {
    }

    @Override
    public void onTextDone(String text) {
        // With no current bubble the typed text is dropped.
        if (Activity_PIPImage3.currentSticker != null) {
            Activity_PIPImage3.currentSticker.setText(text);
        }
    }
}
