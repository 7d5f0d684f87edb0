package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs each file the media scanner has added, under the name of the task that saved it.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Object owner;

    public ScanCompletedListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // uri is null when the scan failed; it is logged as is.
        Log.i(owner.getClass().getSimpleName(), "Scanned " + path + " -> " + uri);
    }
}
