/*
 * Serves as its own Runnable on a main-looper Handler. setAlarm removes and reposts it, and the
 * pending flag decides whether a run reaches the listener.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.os.Handler;
import android.os.Looper;

import cm.theme.wallpaper.hola.launcher.control.OnAlarmListener;

/** A one-shot alarm on the main thread: tells its listener once the set delay has passed. */
public class Alarm implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnAlarmListener listener;
    private boolean pending;

    public void setOnAlarmListener(OnAlarmListener listener) {
        this.listener = listener;
    }

    /** Replaces any pending alarm. */
    public void setAlarm(long millis) {
        handler.removeCallbacks(this);
        pending = true;
        handler.postDelayed(this, millis);
    }

    public void cancelAlarm() {
        handler.removeCallbacks(this);
        pending = false;
    }

    @Override
    public void run() {
        // pending stops a run that was already dequeued when cancelAlarm cleared it. The listener
        // is always called on the main thread.
        if (pending) {
            pending = false;
            if (listener != null) {
                listener.onAlarm(this);
            }
        }
    }
}
