/*
 * Keeps the larger input per channel: 0.2 and 0.7 give 0.7.
 */
package unnamed;

/** Lighten blend. */
public class LightenBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return Math.max(a, b);
    }
}
