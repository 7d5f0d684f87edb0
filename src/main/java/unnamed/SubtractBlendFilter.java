/*
 * Subtracts the blend from the base per channel; negative results clamp to zero.
 */
package unnamed;

/** Subtract blend. */
public class SubtractBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return a - b;
    }
}
