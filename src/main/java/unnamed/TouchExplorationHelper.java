package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityManager;

/**
 * Helper for accessing {@link android.view.accessibility.AccessibilityManager} added in API level 19
 */
public final class TouchExplorationHelper {

    /**
     * Interface used to get informed whenever the touch exploration state changes.
     */
    public interface TouchExplorationListener {
        void onTouchExplorationStateChanged(boolean enabled);
    }

    /**
     * Add a touch exploration state change listener.
     *
     * @param manager  The accessibility manager.
     * @param listener The listener.
     * @return True if successfully registered.
     */
    public static boolean addTouchExplorationListener(AccessibilityManager manager, TouchExplorationListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Each call wraps the listener in a fresh wrapper. A null listener returns false
            // without touching the manager, and so does any API level below 19.
            return listener != null && manager.addTouchExplorationStateChangeListener(new TouchExplorationListenerWrapper(listener));
        }
        return false;
    }

    /**
     * Remove a touch exploration state change listener.
     *
     * @param manager  The accessibility manager.
     * @param listener The listener.
     * @return True if successfully unregistered.
     */
    public static boolean removeTouchExplorationListener(AccessibilityManager manager, TouchExplorationListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The manager can find the registered wrapper with this new one only because wrapper
            // equality delegates to the wrapped listener.
            return listener != null && manager.removeTouchExplorationStateChangeListener(new TouchExplorationListenerWrapper(listener));
        }
        return false;
    }

    /**
     * Wrapper class that helps to pass equality tests to the wrapped listener.
     */
    private static class TouchExplorationListenerWrapper implements AccessibilityManager.TouchExplorationStateChangeListener {

        public final TouchExplorationListener listener;

        public TouchExplorationListenerWrapper(TouchExplorationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTouchExplorationStateChanged(boolean enabled) {
            listener.onTouchExplorationStateChanged(enabled);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            TouchExplorationListenerWrapper that = (TouchExplorationListenerWrapper) o;

            // Two wrappers are equal when they wrap equal listeners, so add and remove calls with
            // the same listener match each other.
            return listener.equals(that.listener);

        }

        @Override
        public int hashCode() {
            // This must stay consistent with equals so hash-based lookups in the manager find the
            // registered wrapper.
            return listener.hashCode();
        }
    }
}
