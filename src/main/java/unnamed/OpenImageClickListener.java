/*
 * Click listener that keeps a creation action handler and a URI from construction, and on each
 * click passes both to the handler's static openUri.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.Classic.LovePIPCamera.Activity.Activity_MyCreation3;

public class OpenImageClickListener implements View.OnClickListener {
    public OpenImageClickListener(Activity_MyCreation3.CreationActionHandler adapter, Uri uri) {
        this.uri = uri;
        this.adapter = adapter;
    }

    public final Activity_MyCreation3.CreationActionHandler adapter;
    public final Uri uri;

    @Override
    public void onClick(View view) {
        Activity_MyCreation3.CreationActionHandler.openUri(adapter, uri);
    }
}
