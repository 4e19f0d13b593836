/*
 * Posted to the UI thread once theme decoding ends: starts Launcher from the guide activity held
 * by the load thread, requests garbage collection, then finishes the guide activity so it leaves
 * the back stack.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;

class GuideThemeLaunchRunnable implements Runnable {

    final GuideThemeLoadThread loadThread;

    GuideThemeLaunchRunnable(GuideThemeLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        Intent i = new Intent(loadThread.activity, Launcher.class);

        loadThread.activity.startActivity(i);
        System.gc();
        loadThread.activity.finish();
    }

}
