/*
 * Pegtop soft light: b = 0.5 leaves a unchanged, as the formula reduces to a.
 */
package unnamed;

/** Soft light (pegtop) blend. */
public class SoftLightBlendFilter extends TwoInputBlendFilter {
    @Override
    protected float channel(float a, float b) {
        return (1 - 2 * b) * a * a + 2 * b * a;
    }
}
