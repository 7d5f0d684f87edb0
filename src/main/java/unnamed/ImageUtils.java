package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading and scaling.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Decodes the image at a content, file or bare-path Uri, sampled down by a power of two while
     * it stays at least maxWidth x maxHeight.
     *
     * @throws IOException when the image cannot be read or decoded.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, float maxWidth, float maxHeight)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size; no pixels are decoded.
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Example: a 4000x3000 image with max 1000x700 gives 4, since 2 gives 2000x1500, 4 gives
        // 1000x750 and 8 would give 500 wide.
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth
                && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        // These are fresh options, so the real decode is not bounds-only.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        // The stream is reopened because the first pass consumed it.
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null instead of throwing when the data cannot be decoded.
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + uri);
        }
        return bitmap;
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // A Uri with no scheme is a plain path.
        if (scheme == null || "file".equals(scheme)) {
            // A bare path is taken whole, as the mosaic editor reads String.valueOf(uri).
            return new FileInputStream(scheme == null ? uri.toString() : uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    /**
     * Returns the bitmap scaled (filtered) to exactly width x height.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Returns the bitmap scaled to the screen's width, keeping its proportions.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // At least 1 px, because a very wide image could otherwise round to height 0.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return resizeBitmap(bitmap, width, height);
    }
}
