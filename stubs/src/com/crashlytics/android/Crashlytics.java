package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/** Stand-in for Crashlytics (not served by any registry): reported exceptions go to the log. */
public class Crashlytics extends Kit {
    /**
     * Only writes a warning to the log, whereas real Crashlytics records a non-fatal exception for
     * its next report.
     */
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logged exception", throwable);
    }
}
