/*
 * Per channel, returns 1 - (1 - a) / b, guarding a at 1 and b at 0.
 */
package unnamed;

/** Colour burn blend. */
public class ColorBurnBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return a >= 1 ? 1 : b <= 0 ? 0 : 1 - (1 - a) / b;
    }
}
