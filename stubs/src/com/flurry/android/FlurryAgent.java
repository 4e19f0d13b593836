package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Flurry Analytics' FlurryAgent (not served by any registry): the members the
 * launcher calls. Nothing is sent anywhere; events are written to the log.
 */
public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static boolean logEnabled = true;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String apiKey) {
        log("init " + apiKey);
    }

    /**
     * Empty here, whereas real Flurry uses this value as the time a paused session may still
     * continue.
     */
    public static void setContinueSessionMillis(long millis) {
    }

    /**
     * Empty here, whereas real Flurry uses this flag to turn its own uncaught-exception reporting
     * on or off.
     */
    public static void setCaptureUncaughtExceptions(boolean capture) {
    }

    public static void onStartSession(Context context) {
        log("session start " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        log("session end " + context.getClass().getSimpleName());
    }

    public static void logEvent(String event) {
        log(event);
    }

    public static void logEvent(String event, boolean timed) {
        log(event + (timed ? " (timed)" : ""));
    }

    public static void logEvent(String event, Map<String, String> params) {
        log(event + " " + params);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
