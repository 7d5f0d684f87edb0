package unnamed;

import android.os.Looper;

/**
 * Thread checks.
 */
public final class ThreadUtil {

    private ThreadUtil() {
    }

    /**
     * Throws when not called on the main looper's thread.
     */
    public static void assertMainThread() {
        // Compares looper identity. A thread without a looper gets null here and so also throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
