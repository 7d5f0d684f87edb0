package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Runs, on the main thread, the cleanup of a reference that the collector enqueued (message 1).
 */
public class ActiveResourcesHandlerCallback implements Handler.Callback {
    public final ActiveResources activeResources;

    public ActiveResourcesHandlerCallback(ActiveResources activeResources) {
        this.activeResources = activeResources;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any other message returns false, so the Handler's own handling still runs.
        if (msg.what == 1) {
            // The message's obj must be a ResourceWeakReference, or this cast throws.
            activeResources.cleanupActiveReference((ActiveResources.ResourceWeakReference) msg.obj);
            return true;
        }
        return false;
    }
}
