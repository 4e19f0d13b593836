/*
 * Runs on the UI thread after a wallpaper attempt fails, and hides the shared photo layout and the
 * activity's loading bar.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;

class SetWallpaperFailureTask implements Runnable {
    final SetWallpaperTask task;

    SetWallpaperFailureTask(SetWallpaperTask _task) {
        this.task = _task;
    }

    @Override
    public void run() {
        WallpaperImageShowActivity.fotoFragmentLayout.setVisibility(View.INVISIBLE);
        task.activity.loadingBar.setVisibility(View.INVISIBLE);
    }
}
