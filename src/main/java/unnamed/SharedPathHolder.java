package unnamed;

/**
 * Values handed between screens.
 */
public class SharedPathHolder {
    /** Path of the last saved image, read by the share screen. */
    public static String savedImagePath;
    /** PIP effect target: 100 foreground, 200 background, 300 both. */
    public static int effectTarget;
    /** Sticker category: 100 emoji, 200 love, 300 boom, 400 birthday. */
    public static int stickerCategory;
}
