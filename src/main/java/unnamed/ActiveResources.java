/*
 * Tracks resources currently in use as weak references keyed by Key, so a caller can get one back
 * while something still holds its wrapper. The first activate lazily creates a reference queue and
 * starts a background thread. That thread blocks on the queue for wrappers the garbage collector
 * has cleared, and posts each one to a main-looper Handler. cleanupActiveReference, which must run
 * on the main thread, drops the map entry. If the underlying resource was kept strongly, it passes
 * that resource in a fresh wrapper to the resource listener as released. Entries removed
 * explicitly are released first, so they never reach that path.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A class that creates a collection of weak references to resources
 * and provides a hook for cleaning up those weak references once the resource is no longer in use.
 */
public final class ActiveResources {
    /**
     * Messages posted by the cleanup thread carry a ResourceWeakReference and are handled on the
     * main thread by a callback given this instance.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new ActiveResourcesHandlerCallback(this));
    /**
     * The cleanup thread never touches this HashMap directly; it only posts messages, so map
     * changes stay on the caller's thread.
     */
    public final Map<Key, ResourceWeakReference> activeResources = new HashMap<>();
    public final boolean isMemoryCacheable;
    /**
     * Must be set before any cacheable reference is cleaned up, because cleanupActiveReference
     * calls it without a null check.
     */
    public ResourceWrapper.ResourceListener resourceListener;

    /**
     * Both are null until the first getReferenceQueue call creates the queue and starts the
     * thread.
     */
    public ReferenceQueue<ResourceWrapper<?>> referenceQueue;
    public Thread cleanupThread;
    /**
     * Volatile because the cleanup loop reads it on its own thread before each blocking wait.
     */
    public volatile boolean shuttingDown;
    /**
     * Read once into a local in the loop, so the null check and the call see the same listener.
     */
    public volatile CleanupListener cleanupListener;

    public ActiveResources(boolean isMemoryCacheable) {
        this.isMemoryCacheable = isMemoryCacheable;
    }

    public void setResourceListener(ResourceWrapper.ResourceListener listener) {
        this.resourceListener = listener;
    }

    /**
     * If the wrapper was already collected but its reference not yet taken from the queue, this
     * cleans it up now and returns null; that cleanup asserts the main thread.
     */
    public ResourceWrapper<?> get(Key key) {
        ResourceWeakReference activeRef = activeResources.get(key);
        if (activeRef == null) {
            return null;
        }
        ResourceWrapper<?> active = activeRef.get();
        if (active == null) {
            cleanupActiveReference(activeRef);
        }
        return active;
    }

    /**
     * A reference replaced under the same key is released, so it stops holding its resource and is
     * cleared.
     */
    public void activate(Key key, ResourceWrapper<?> resource) {
        ResourceWeakReference toPut =
                new ResourceWeakReference(key, resource, getReferenceQueue(), isMemoryCacheable);
        ResourceWeakReference removed = activeResources.put(key, toPut);
        if (removed != null) {
            removed.release();
        }
    }

    public final ReferenceQueue<ResourceWrapper<?>> getReferenceQueue() {
        if (referenceQueue == null) {
            referenceQueue = new ReferenceQueue<>();
            cleanupThread =
                    new Thread(
                            new ReferenceQueueCleanupRunnable(this),
                            "glide-active-resources");
            cleanupThread.start();
        }
        return referenceQueue;
    }

    public void deactivate(Key key) {
        ResourceWeakReference removed = activeResources.remove(key);
        if (removed != null) {
            removed.release();
        }
    }

    /**
     * Holds the underlying Resource strongly only when both the wrapper and this cache are
     * cacheable, so the resource outlives a collected wrapper.
     */
    static final class ResourceWeakReference extends WeakReference<ResourceWrapper<?>> {
        public final Key key;
        public final boolean isCacheable;

        public Resource<?> resource;

        public ResourceWeakReference(
                Key key,
                ResourceWrapper<?> referent,
                ReferenceQueue<? super ResourceWrapper<?>> queue,
                boolean isMemoryCacheable) {
            super(referent, queue);
            this.key = Preconditions.checkNotNull(key);
            // For example, a cacheable wrapper with isMemoryCacheable false stores null here, and
            // cleanup later returns without notifying the listener.
            this.resource =
                    (referent.isCacheable() && isMemoryCacheable)
                            ? Preconditions.checkNotNull(referent.getResource())
                            : null;
            isCacheable = referent.isCacheable();
        }

        /**
         * Clearing by code does not enqueue the reference, so a released reference never reaches
         * the cleanup thread.
         */
        public void release() {
            this.resource = null;
            clear();
        }
    }

    public void cleanupActiveReference(ResourceWeakReference ref) {
        ThreadUtil.assertMainThread();
        activeResources.remove(ref.key);
        if (!ref.isCacheable || ref.resource == null) {
            return;
        }
        ResourceWrapper<?> newResource = new ResourceWrapper<>(ref.resource, true, false);
        newResource.init(ref.key, resourceListener);
        // The listener receives a new wrapper around the same retained resource, initialized with
        // the original key.
        resourceListener.onResourceReleased(ref.key, newResource);
    }

    /**
     * Called on the cleanup thread after each collected reference has been posted to the main
     * thread.
     */
    interface CleanupListener {
        void onResourceRemoved();
    }

    public void cleanupReferenceQueue() {
        while (!shuttingDown) {
            try {
                // Remove a next reference from the queue, blocking until one becomes available.
                ResourceWeakReference ref = (ResourceWeakReference) referenceQueue.remove();
                // Post a message back to the main thread to delete the resource put into this
                // weak reference.
                handler.obtainMessage(1, ref).sendToTarget();

                // Notify the cleanup listener if there is one.
                CleanupListener current = cleanupListener;
                if (current != null) {
                    current.onResourceRemoved();
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop ends only when shuttingDown is true.
                Thread.currentThread().interrupt();
            }
        }
    }
}
