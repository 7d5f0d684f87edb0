package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.Classic.LovePIPCamera.Activity.Activity_MosaicPhoto3;

/**
 * A touch on the mosaic editing area itself takes the current bubble and sticker out of edit and
 * hides the text tools.
 */
public class MainLayoutTouchListener implements View.OnTouchListener {
    private final Activity_MosaicPhoto3 photo;

    public MainLayoutTouchListener(Activity_MosaicPhoto3 photo) {
        this.photo = photo;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // No sticker or bubble may be active, so each field is checked for null.
        if (Activity_MosaicPhoto3.activeSticker != null) {
            Activity_MosaicPhoto3.activeSticker.setInEdit(false);
        }
        if (Activity_MosaicPhoto3.activeOverlay != null) {
            Activity_MosaicPhoto3.activeOverlay.setInEdit(false);
        }
        photo.footer.setVisibility(View.GONE);
        // Returns false, so the touch is not consumed and still reaches other handlers.
        return false;
    }
}
