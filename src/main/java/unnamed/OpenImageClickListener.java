package unnamed;

import android.net.Uri;
import android.view.View;

import com.Classic.LovePIPCamera.Activity.Activity_MyCreation3;

/**
 * Opens a Uri through the creation handler on click. The Uri is fixed when the listener is
 * constructed.
 */
public class OpenImageClickListener implements View.OnClickListener {
    public OpenImageClickListener(Activity_MyCreation3.CreationActionHandler ctx, Uri uri) {
        this.uri = uri;
        this.ctx = ctx;
    }

    public final Activity_MyCreation3.CreationActionHandler ctx;
    public final Uri uri;

    @Override
    public void onClick(View view) {
        Activity_MyCreation3.CreationActionHandler.openUri(ctx, uri);
    }
}
