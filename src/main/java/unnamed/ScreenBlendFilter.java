/*
 * Inverts, multiplies and inverts back: 0.5 and 0.5 give 0.75, never darker.
 */
package unnamed;

/** Screen blend. */
public class ScreenBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return 1 - (1 - a) * (1 - b);
    }
}
