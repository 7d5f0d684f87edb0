/*
 * Lowers its thread to background priority, then has the active resources drain their reference
 * queue.
 */
package unnamed;

import android.os.Process;

/**
 * Drains the active resources' reference queue at background priority.
 */
public class ReferenceQueueCleanupRunnable implements Runnable {
    public final ActiveResources activeResources;

    public ReferenceQueueCleanupRunnable(ActiveResources activeResources) {
        this.activeResources = activeResources;
    }

    @Override
    public void run() {
        // This applies to whichever thread calls run, not the one that created this runnable.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activeResources.cleanupReferenceQueue();
    }
}
