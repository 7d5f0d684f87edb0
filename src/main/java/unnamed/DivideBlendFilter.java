/*
 * Per channel a / b; a ≤ 0 gives 0, b ≤ 0 gives 1.
 */
package unnamed;

/** Divide blend. */
public class DivideBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return a <= 0 ? 0 : b <= 0 ? 1 : a / b;
    }
}
