package com.crashlytics.android.answers;

import android.util.Log;

/** Stand-in for Answers (not served by any registry): custom events go to the log. */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs at debug level, whereas real Answers queues the event for upload.
     */
    public void logCustom(CustomEvent event) {
        Log.d("Answers", "event " + event);
    }
}
