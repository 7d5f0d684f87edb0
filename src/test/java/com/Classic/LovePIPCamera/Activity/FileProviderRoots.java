package com.Classic.LovePIPCamera.Activity;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** FileProvider keeps its roots statically, while each Robolectric test gets new storage folders. */
final class FileProviderRoots {

    static void forget() throws Exception {
        // FileProvider caches roots by authority; clearing it makes the next lookup rebuild them
        // from this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
