/*
 * Radio-group handler that writes a numeric code for the checked button into the static
 * SharedPathHolder.effectTarget, where other code can read it. An id matching none of the three
 * buttons leaves the previous value.
 */
package unnamed;

import android.widget.RadioGroup;

import com.Classic.LovePIPCamera.Activity.Activity_PIPImage3;
import com.Classic.LovePIPCamera.R;

/**
 * Where the PIP editor's effects go: foreground 100, background 200, both 300.
 */
public class EffectTargetChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The editor argument is not kept.
     */
    public EffectTargetChangeListener(Activity_PIPImage3 image) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_foreground) {
            SharedPathHolder.effectTarget = 100;
        } else if (checkedId == R.id.radio_background) {
            SharedPathHolder.effectTarget = 200;
        } else if (checkedId == R.id.radio_both) {
            SharedPathHolder.effectTarget = 300;
        }
    }
}
