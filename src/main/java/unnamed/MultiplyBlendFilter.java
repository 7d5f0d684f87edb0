/*
 * Multiplies the channels: 0.5 and 0.5 give 0.25, never lighter than either.
 */
package unnamed;

/** Multiply blend. */
public class MultiplyBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return a * b;
    }
}
