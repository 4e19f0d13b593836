/*
 * Takes the click listener whose activity shows the guide. run passes the theme's mode to
 * ImageCache.loadFromPath on this thread. It then posts GuideThemeAppliedRunnable to that
 * activity's UI thread to open the launcher.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;

/**
 * Loads the theme off the UI thread, then switches back to it to open the launcher.
 */
class GuideThemeApplyThread extends Thread {

    GuideThemeApplyThread(GuideApplyClickListener clickListener, ThemeInfo info) {
        this.clickListener = clickListener;
        this.theme = info;
    }

    final GuideApplyClickListener clickListener;

    final ThemeInfo theme;

    @Override
    public void run() {
        super.run();
        ImageCache.getInstance().loadFromPath(theme.getMode());
        clickListener.activity.runOnUiThread(new GuideThemeAppliedRunnable(this));
    }
}
