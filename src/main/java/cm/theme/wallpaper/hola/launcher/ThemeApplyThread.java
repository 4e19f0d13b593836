/*
 * Worker thread for one theme apply, built with the click listener whose activity it reports to;
 * ThemeAppliedRunnable later reaches that activity through this thread's clickListener field, so
 * the field must stay set for the thread's whole life.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;

class ThemeApplyThread extends Thread {

    final ThemeInfo theme;
    final ThemeApplyClickListener clickListener;

    ThemeApplyThread(ThemeApplyClickListener clickListener, ThemeInfo theme ) {
        this.clickListener = clickListener;
        this.theme = theme;
    }

    @Override
    public void run() {
        super.run();
        // Loads the theme named by getMode off the UI thread, then finishes on it.
        ImageCache cache = ImageCache.getInstance();
        cache.loadFromPath(theme.getMode());
        clickListener.activity.runOnUiThread(new ThemeAppliedRunnable(this));
    }
}
