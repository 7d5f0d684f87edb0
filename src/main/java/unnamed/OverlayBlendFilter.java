/*
 * Like hard light, but chooses multiply or screen by the first input a.
 */
package unnamed;

/** Overlay blend. */
public class OverlayBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return a < 0.5f ? 2 * a * b : 1 - 2 * (1 - a) * (1 - b);
    }
}
