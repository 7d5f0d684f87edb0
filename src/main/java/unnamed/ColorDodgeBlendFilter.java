/*
 * Per channel, returns a / (1 - b), with a at 0 giving 0 and b at 1 giving 1.
 */
package unnamed;

/** Colour dodge blend. */
public class ColorDodgeBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return a <= 0 ? 0 : b >= 1 ? 1 : a / (1 - b);
    }
}
