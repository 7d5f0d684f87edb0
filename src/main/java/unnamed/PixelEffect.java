/*
 * Pixelates a bitmap: walks it in square blocks of strength pixels, averages each block's ARGB
 * channels and paints the whole block with that average. It then builds a new bitmap from the
 * changed copy of the pixels.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Pixelation: square blocks of strength pixels (at least 1), each filled with its average colour.
 */
public class PixelEffect extends ImageFilter {
    @Override
    public Bitmap apply(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = getPixels(bitmap);
        // Zero or negative strength becomes 1, leaving each pixel as its own block.
        int size = Math.max(1, strength);
        for (int top = 0; top < height; top += size) {
            for (int left = 0; left < width; left += size) {
                // Edge blocks are clipped: a width of 10 with size 4 gives blocks 4, 4 and 2 wide.
                int bottom = Math.min(top + size, height);
                int right = Math.min(left + size, width);
                // long sums keep very large blocks from overflowing.
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int p = pixels[y * width + x];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                    }
                }
                // n is the clipped block's real pixel count, so edge blocks average only the
                // pixels they contain.
                int n = (bottom - top) * (right - left);
                int color = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * width + x] = color;
                    }
                }
            }
        }
        return toBitmap(pixels, width, height);
    }
}
