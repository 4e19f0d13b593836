package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric (not served by any registry): records that it was started. */
public final class Fabric {
    private static boolean initialized;

    private Fabric() {
    }

    /**
     * Ignores the context and kits, whereas real Fabric initializes each kit passed in.
     */
    public static void with(Context context, Kit... kits) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
