package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;
import com.Classic.LovePIPCamera.R;

/**
 * The PIP editor's mode: image mode shows the hint over the frame and lets the main image move;
 * frame mode hides the hint and lets the PIP window move instead.
 */
public class FrameModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final Activity_PIPImage3 image;

    public FrameModeChangeListener(Activity_PIPImage3 image) {
        this.image = image;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ImageView hint = Activity_PIPImage3.getHintImage(image);
        View pipWindow = Activity_PIPImage3.getPipFrameLayout(image);
        ImageView mainImage = Activity_PIPImage3.getMainImage(image);
        if (checkedId == R.id.radio_image) {
            hint.setVisibility(View.VISIBLE);
            // Image mode stretches the hint to fill the frame every time, replacing any earlier
            // layout params.
            hint.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            hint.setBackgroundResource(Activity_PIPImage3.getBgResource(image));
            hint.setTag("h1");
            // Only one of the two views takes touches at a time, so the other's listener is
            // cleared first.
            pipWindow.setOnTouchListener(null);
            mainImage.setOnTouchListener(new MultiTouchListener());
        } else if (checkedId == R.id.radio_frame) {
            // GONE rather than INVISIBLE, so the hint takes no layout space.
            hint.setVisibility(View.GONE);
            // Any other checked id leaves the visibility and touch listeners as they were.
            mainImage.setOnTouchListener(null);
            pipWindow.setOnTouchListener(new MultiTouchListener());
        }
    }
}
