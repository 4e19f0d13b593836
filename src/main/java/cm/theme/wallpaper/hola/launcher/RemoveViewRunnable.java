/*
 * A Runnable that removes one child view, fixed at construction, from one parent view group when
 * it runs, so the removal can be posted and done later.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes a view out of its parent, e.g. once its animation has ended.
 */
class RemoveViewRunnable implements Runnable {
    final ViewGroup parent;
    final View child;

    RemoveViewRunnable(ViewGroup parent, View child) {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void run() {
        parent.removeView(child);
    }
}
