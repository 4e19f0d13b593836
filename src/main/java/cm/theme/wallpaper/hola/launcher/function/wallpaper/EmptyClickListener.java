/*
 * Accepts clicks and ignores them, so a view given this listener takes a click without running any
 * code.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    EmptyClickListener(WallpaperImageShowActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v) {
        // empty implementation
    }
}
