/*
 * Touch listener for GuideThemeActivity that returns true for every event, so the view it is set
 * on consumes all touches and its own onTouchEvent never receives them.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {
    GuideTouchListener(GuideThemeActivity activity) {
        this.activity = activity;
    }

    final GuideThemeActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }
}
