/*
 * A touch listener on a scrolling view of LockScreenActivity. It hides the charging container with
 * shrinkAnimation once the view scrolls past half of chargingHeight, and shows it again with
 * growAnimation after scrolling back. The three flags stop each animation from restarting on every
 * move. Returning false lets the view go on scrolling.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ScrollVisibilityListener implements View.OnTouchListener {
    final LockScreenActivity activity;

    ScrollVisibilityListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example with chargingHeight 400: scrollY 201 hides the container, and 200 or less can
        // show it again.
        if (v.getScrollY() > activity.chargingHeight / 2) {
            if (activity.isChargingVisible) {
                Log.d("disappear", " scroll up over 1/3");

                activity.shrinkAnimation.setDuration(150);
                // setFillAfter keeps the animation's end state after it stops.
                activity.shrinkAnimation.setFillAfter(true);
                activity.chargingContainer.startAnimation(activity.shrinkAnimation);
                activity.isChargingVisible = false;
                activity.isProgressVisible = true;
                // Setting these two flags is what enables the reappear branch below.
                activity.isAdEnabled = false;
            }
        } else if (!activity.isAdEnabled && activity.isProgressVisible){
            Log.d("reappear", " scroll down left less than 1/3");

            activity.growAnimation.setDuration(150);
            activity.growAnimation.setFillAfter(true);
            activity.chargingContainer.startAnimation(activity.growAnimation);
            activity.isProgressVisible = false;
            activity.isChargingVisible = true;
        }
        return false;
    }
}
