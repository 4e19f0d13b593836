/*
 * Runs on the UI thread once the theme load in GuideThemeApplyThread has returned, so the Launcher
 * starts only after ImageCache.loadFromPath is done. finish comes after startActivity, so the
 * guide closes as the launcher opens.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;

/**
 * Opens the launcher and closes the guide; System.gc only requests a collection.
 */
class GuideThemeAppliedRunnable implements Runnable {
    GuideThemeAppliedRunnable(GuideThemeApplyThread thread) {
        this.thread = thread;
    }

    final GuideThemeApplyThread thread;

    @Override
    public void run() {
        Intent intent = new Intent(thread.clickListener.activity,
                Launcher.class);
        thread.clickListener.activity.startActivity(intent);
        System.gc();
        thread.clickListener.activity.finish();
    }
}
