/*
 * Runs on the UI thread after the wallpaper is set. It hides the loading bar and the shared photo
 * layout, then shows a long success toast.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;

class SetWallpaperSuccessTask implements Runnable {
    final SetWallpaperTask task;

    SetWallpaperSuccessTask(SetWallpaperTask _task) {
        this.task = _task;
    }

    @Override
    public void run() {
        task.activity.loadingBar.setVisibility(View.INVISIBLE);
        WallpaperImageShowActivity.fotoFragmentLayout.setVisibility(View.INVISIBLE);
        Toast.makeText(task.activity, R.string.sucessful_apply_wallpaper, Toast.LENGTH_LONG).show();
    }
}
