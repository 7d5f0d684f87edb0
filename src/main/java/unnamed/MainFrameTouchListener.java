package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;

/**
 * A touch on the PIP editing area itself takes the current bubble and sticker out of edit and
 * hides the text tools.
 */
public class MainFrameTouchListener implements View.OnTouchListener {
    private final Activity_PIPImage3 image;

    public MainFrameTouchListener(Activity_PIPImage3 image) {
        this.image = image;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // No sticker may be selected yet, so each field is checked for null.
        if (Activity_PIPImage3.currentSticker != null) {
            Activity_PIPImage3.currentSticker.setInEdit(false);
        }
        if (Activity_PIPImage3.currentOverlay != null) {
            Activity_PIPImage3.currentOverlay.setInEdit(false);
        }
        image.textFooter.setVisibility(View.GONE);
        // Returns false, so the touch is not consumed and still reaches other handlers.
        return false;
    }
}
