package unnamed;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs each file the media scanner has added, under the saving activity's name.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Activity activity;

    public ScanCompletedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i(activity.getClass().getSimpleName(), "Scanned " + path + " -> " + uri);
    }
}
