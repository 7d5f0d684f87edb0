/*
 * Hard light picks multiply or screen per channel by whether b passes half.
 */
package unnamed;

/** Hard light blend. */
public class HardLightBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return b < 0.5f ? 2 * a * b : 1 - 2 * (1 - a) * (1 - b);
    }
}
