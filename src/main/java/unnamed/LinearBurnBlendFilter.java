/*
 * Adds both channels and subtracts one: 0.6 and 0.7 give 0.3.
 */
package unnamed;

/** Linear burn blend. */
public class LinearBurnBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return a + b - 1;
    }
}
