package unnamed;

import com.Classic.LovePIPCamera.R;

/**
 * The PIP editor's frames and effects.
 */
public class FrameResources {
    /**
     * One thumbnail per frame, so frame n's entries in pipResources start at 3 * n; e.g. frame 2
     * uses 6, 7 and 8.
     */
    public static final int[] pipThumbs = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
    /**
     * Three entries per frame: frame drawable, mask, background hint.
     */
    public static final int[] pipResources = {R.drawable.frame1, R.drawable.ffmask11, R.drawable.fselect1,
            R.drawable.frame2, R.drawable.ffmask12, R.drawable.fselect2,
            R.drawable.frame3, R.drawable.ffmask13, R.drawable.fselect3};
    /**
     * Index 0 is no effect; 1..5 are EffectApplier.getFilter's colour effects.
     */
    public static final String[] effectItems = {"None", "Gray", "Sepia", "Invert", "Brightness", "Contrast"};
    /**
     * Must match effectItems in length and order, because EffectAdapter indexes both by the same
     * position.
     */
    public static final int[] effectThumbs = {R.drawable.effect_none, R.drawable.effect_gray, R.drawable.effect_sepia,
            R.drawable.effect_invert, R.drawable.effect_brightness, R.drawable.effect_contrast};
}
