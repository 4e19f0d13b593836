/*
 * Turns a click into a simulated back-key press by starting a KeyEventThread, so the key is sent
 * off the main thread.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;

class BackKeyClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    BackKeyClickListener(WallpaperImageShowActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v) {
        (new KeyEventThread(this)).start();
    }
}
