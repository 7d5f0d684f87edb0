/*
 * Checks ActiveResources, a map from Glide keys to weak references of ResourceWrappers. It covers
 * replacing and deactivating entries, and what happens after a wrapper is garbage collected. The
 * listener may be called on the main looper with a new wrapper, or not called at all, depending on
 * the wrapper and on memoryCacheable. Collection tests force System.gc in up to 200 rounds of 20
 * ms, about 4 s. The file also covers ByteArrayComparator's order, TouchExplorationHelper's
 * listener add and remove, and IdentityTransformation leaving resources and digests alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * A minimal resource with size 1 and a recycle that does nothing. Tests compare it only by
     * identity.
     */
    static Resource<String> resource(final String value) {
        return new Resource<String>() {
            public Class<String> getResourceClass() { return String.class; }
            public String get() { return value; }
            public int getSize() { return 1; }
            public void recycle() { }
        };
    }

    /**
     * Each listener call is recorded as key, wrapper, and whether it ran on the main looper.
     */
    final List<Object[]> released = new ArrayList<>();

    ActiveResources activeResources(boolean memoryCacheable) {
        ActiveResources active = new ActiveResources(memoryCacheable);
        active.setResourceListener((key, wrapper) ->
                released.add(new Object[]{key, wrapper, Looper.myLooper() == Looper.getMainLooper()}));
        return active;
    }

    /**
     * Waits only until the weak reference for key is cleared. The map entry may still be there
     * afterwards.
     */
    static void collect(ActiveResources active, Key key) throws InterruptedException {
        for (int i = 0; i < 200 && active.activeResources.get(key).get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the map entry is gone. Idling the main looper each round runs work posted there,
     * which is where the listener call arrives.
     */
    static void drainCleanup(ActiveResources active, Key key) throws InterruptedException {
        for (int i = 0; i < 200 && active.activeResources.containsKey(key); i++) {
            System.gc();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void activeResourcesActivateGetDeactivateAndReplace() {
        ActiveResources active = activeResources(true);
        Key key = new ObjectKey("k");
        ResourceWrapper<String> first = new ResourceWrapper<>(resource("a"), true, false);
        active.activate(key, first);
        assertSame(first, active.get(key));
        ActiveResources.ResourceWeakReference firstRef = active.activeResources.get(key);
        ResourceWrapper<String> second = new ResourceWrapper<>(resource("b"), true, false);
        // Activating the same key again clears the old reference and its resource field, so the
        // old reference has nothing left to report.
        active.activate(key, second);
        assertNull(firstRef.get());
        assertNull(firstRef.resource);
        assertSame(second, active.get(key));
        // Deactivating removes the entry without calling the listener, as the empty released list
        // confirms.
        active.deactivate(key);
        assertNull(active.get(key));
        assertTrue(released.isEmpty());
    }

    @Test
    public void collectedWrappersAreRewrappedOrDroppedAndGetCleansUp() throws Exception {
        ActiveResources active = activeResources(true);
        Key cacheable = new ObjectKey("cacheable");
        Key dropped = new ObjectKey("dropped");
        Resource<String> kept = resource("kept");
        active.activate(cacheable, new ResourceWrapper<>(kept, true, false));
        active.activate(dropped, new ResourceWrapper<>(resource("x"), false, false));
        // After collection, both entries are gone, but only the wrapper built with true as its
        // second argument is reported.
        drainCleanup(active, cacheable);
        drainCleanup(active, dropped);
        assertTrue(active.activeResources.isEmpty());
        assertEquals(1, released.size());
        Object[] call = released.get(0);
        // The reported wrapper is new but holds the same resource and carries the key, and it was
        // delivered on the main looper.
        ResourceWrapper<?> rewrapped = (ResourceWrapper<?>) call[1];
        assertSame(cacheable, call[0]);
        assertSame(kept, rewrapped.getResource());
        assertSame(cacheable, rewrapped.key);
        assertTrue((Boolean) call[2]);

        // With memoryCacheable false, even a wrapper built with true is not reported once
        // collected.
        ActiveResources notCacheable = activeResources(false);
        notCacheable.activate(dropped, new ResourceWrapper<>(resource("y"), true, false));
        collect(notCacheable, dropped);
        // collect only waits for the referent to clear. Calling get then removes the stale entry
        // and returns null.
        assertNull(notCacheable.get(dropped));
        assertFalse(notCacheable.activeResources.containsKey(dropped));
        assertEquals(1, released.size());
    }

    @Test
    public void byteArrayComparatorOrdersByLengthThenSignedByte() {
        ByteArrayComparator comparator = new ByteArrayComparator();
        // A shorter array sorts first whatever its contents, so {9} comes before {1, 2}.
        assertTrue(comparator.compare(new byte[]{9}, new byte[]{1, 2}) < 0);
        assertTrue(comparator.compare(new byte[]{1, 2, 3}, new byte[]{9, 9}) > 0);
        // At equal length, bytes compare signed, so 0x80 (-128) comes before 1.
        assertTrue(comparator.compare(new byte[]{5, (byte) 0x80}, new byte[]{5, 1}) < 0);
        assertTrue(comparator.compare(new byte[]{5, 2}, new byte[]{5, 1}) > 0);
        assertEquals(0, comparator.compare(new byte[]{5, 1}, new byte[]{5, 1}));
    }

    @Test
    public void touchExplorationListenerAddedAndRemoved() {
        AccessibilityManager manager = (AccessibilityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<Boolean> states = new ArrayList<>();
        TouchExplorationHelper.TouchExplorationListener listener = states::add;
        assertTrue(TouchExplorationHelper.addTouchExplorationListener(manager, listener));
        shadowOf(manager).setTouchExplorationEnabled(true);
        // Idling the main looper delivers the state change, which records true.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), states);
        assertTrue(TouchExplorationHelper.removeTouchExplorationListener(manager, listener));
        shadowOf(manager).setTouchExplorationEnabled(false);
        shadowOf(Looper.getMainLooper()).idle();
        // After removal, disabling touch exploration records nothing more.
        assertEquals(Arrays.asList(true), states);
        // A null listener is refused with false on both add and remove.
        assertFalse(TouchExplorationHelper.addTouchExplorationListener(manager, null));
        assertFalse(TouchExplorationHelper.removeTouchExplorationListener(manager, null));
    }

    @Test
    public void identityTransformationReturnsItsResourceAndLeavesDigest() throws Exception {
        Resource<String> given = resource("r");
        IdentityTransformation<String> identity = IdentityTransformation.getInstance();
        assertSame(given, identity.transform(RuntimeEnvironment.getApplication(), given, 10, 10));
        // Both digests get the same byte. Equal results show updateDiskCacheKey adds nothing to
        // the digest.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update((byte) 1);
        identity.updateDiskCacheKey(digest);
        MessageDigest plain = MessageDigest.getInstance("SHA-256");
        plain.update((byte) 1);
        assertTrue(Arrays.equals(plain.digest(), digest.digest()));
    }
}
