/*
 * Runs as a delayed Runnable posted to the view. A touch handler calls postCheckForLongPress on
 * press and cancelLongPress on release or cancel. If the press outlasts the system timeout, run
 * performs the view's long click at most once per posted check.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs a view's long click when a press lasts the system long-press timeout, for views that
 * handle their own touch events.
 */
public class LongPressHelper implements Runnable {

    private final View view;
    private boolean performed;

    public LongPressHelper(View view) {
        this.view = view;
    }

    public void postCheckForLongPress() {
        performed = false;
        // Removing any pending check first means that repeated presses leave only one check
        // queued.
        view.removeCallbacks(this);
        view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        performed = false;
        view.removeCallbacks(this);
    }

    /** Fires only while the view is attached and its window has focus. */
    @Override
    public void run() {
        // performed stops a second long click if the runnable runs again before the next post.
        // Once the long click is handled, the view's pressed state is cleared.
        if (view.getParent() != null && view.hasWindowFocus() && !performed && view.performLongClick()) {
            view.setPressed(false);
            performed = true;
        }
    }
}
