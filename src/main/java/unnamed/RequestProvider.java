package unnamed;

import com.bumptech.glide.request.Request;

/**
 * A component that also exposes the Request it holds.
 */
public interface RequestProvider extends BaseComponent {

    /**
     * Returns the request of this provider.
     */
    Request getRequest();
}
