/*
 * Closes the wallpaper screen by finishing its activity when the attached view is clicked.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final WallpaperActivity activity;

    CloseClickListener(WallpaperActivity _activity)
    {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
