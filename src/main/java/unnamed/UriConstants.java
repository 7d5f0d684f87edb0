package unnamed;

import android.net.Uri;
import android.provider.MediaStore;

public class UriConstants {
    /** Camera output used when external storage is not mounted. */
    public static final Uri fallbackUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
}
