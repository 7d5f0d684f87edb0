/* Stand-in for the Facebook Audience Network ad SDK (not available here): no network, no real ads. */
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad settings. setTestFill(true) (for tests only) makes every load succeed; by default every load
 * answers "No fill".
 */
public final class AdSettings {
    private static final List<String> testDevices = new ArrayList<>();
    private static boolean testFill;

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static List<String> getTestDevices() {
        return testDevices;
    }

    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static boolean isTestFill() {
        return testFill;
    }
}
