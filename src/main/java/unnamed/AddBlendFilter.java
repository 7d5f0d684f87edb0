/*
 * Blends two inputs by adding their values channel by channel.
 */
package unnamed;

/** Add blend. */
public class AddBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return a + b;
    }
}
