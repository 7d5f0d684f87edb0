/*
 * Per channel a + b - 2ab; 0.5 and 0.5 give 0.5.
 */
package unnamed;

/** Exclusion blend. */
public class ExclusionBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return a + b - 2 * a * b;
    }
}
