/*
 * Returns true for every touch event, consuming it so that the view's own touch and click handling
 * never runs.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.MotionEvent;
import android.view.View;

class ThemeDetailTouchListener implements View.OnTouchListener {

    final ThemeDetailActivity activity;

    ThemeDetailTouchListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
