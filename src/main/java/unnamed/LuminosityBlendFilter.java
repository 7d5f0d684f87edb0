package unnamed;

/** Luminosity blend: the base's hue and saturation with the blend's luminosity. */
public class LuminosityBlendFilter extends TwoInputBlendFilter {
    @Override
    protected int blendRgb(int base, int blend) {
        float r = ((base >> 16) & 0xff) / 255f, g = ((base >> 8) & 0xff) / 255f, b = (base & 0xff) / 255f;
        // Adding d to every channel moves the base's luminosity onto the blend's.
        float d = lum(((blend >> 16) & 0xff) / 255f, ((blend >> 8) & 0xff) / 255f, (blend & 0xff) / 255f)
                - lum(r, g, b);
        r += d;
        g += d;
        b += d;
        // Clips back into range keeping the luminosity, as the W3C SetLum does.
        float l = lum(r, g, b);
        float min = Math.min(r, Math.min(g, b));
        float max = Math.max(r, Math.max(g, b));
        // Pulls the channels toward l: either the lowest lands on 0 or the highest on 1.
        float scale = min < 0 ? l / (l - min) : max > 1 ? (1 - l) / (max - l) : 1;
        return channel255(l + (r - l) * scale) << 16 | channel255(l + (g - l) * scale) << 8
                | channel255(l + (b - l) * scale);
    }

    private static float lum(float r, float g, float b) {
        // The weights sum to 1, so white has luminosity 1.
        return 0.3f * r + 0.59f * g + 0.11f * b;
    }
}
