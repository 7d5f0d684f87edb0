/*
 * Per channel |a - b|, order-free; 0.2 and 0.9 give 0.7.
 */
package unnamed;

/** Difference blend. */
public class DifferenceBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return Math.abs(a - b);
    }
}
