/*
 * Swallows every touch on its view: returning true marks each event as handled, so nothing behind
 * the view reacts to it.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener
{
    final WallpaperImageShowActivity activity;

    ConsumeTouchListener(WallpaperImageShowActivity _activity)
    {
        this.activity = _activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
