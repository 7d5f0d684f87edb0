/*
 * Per channel, keeps the smaller value; 0.3 and 0.7 give 0.3.
 */
package unnamed;

/** Darken blend. */
public class DarkenBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return Math.min(a, b);
    }
}
