package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Wraps a resource together with its cache flags and the key and listener it is released to.
 *
 * @param <Z> the type of the wrapped resource.
 */
public class ResourceWrapper<Z> {
    public final Resource<Z> resource;
    public final boolean isCacheable;
    public final boolean isRecyclable;
    /**
     * key and listener stay null until init is called.
     */
    public Key key;
    public ResourceListener listener;

    public ResourceWrapper(Resource<Z> resource, boolean isCacheable, boolean isRecyclable) {
        this.resource = resource;
        this.isCacheable = isCacheable;
        this.isRecyclable = isRecyclable;
    }

    /**
     * Sets the key and the listener that is told when this resource is released.
     */
    public void init(Key key, ResourceListener listener) {
        this.key = key;
        this.listener = listener;
    }

    public boolean isCacheable() {
        return isCacheable;
    }

    public Resource<Z> getResource() {
        return resource;
    }

    /**
     * Told when a wrapped resource is released.
     */
    public interface ResourceListener {
        /**
         * resource is this wrapper, so the listener can tell which one was released.
         */
        void onResourceReleased(Key key, ResourceWrapper<?> resource);
    }
}
