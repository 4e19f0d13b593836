/*
 * Gesture callbacks for ScreenLockLayout. onDown stops any animation. onScroll drags the content
 * so that scrollX only moves further below 0, the content shifted right. onFling either completes
 * the dismissal on a fast rightward swipe or falls back to snapping.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ScreenLockLayout layout;

    ScrollGestureListener(ScreenLockLayout screenLockLayout) {
        this.layout = screenLockLayout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.i("ScreenLockLayout", "onDown: ");
        layout.snapping = false;
        layout.flinging = false;
        layout.scroller.forceFinished(true);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1,
                           MotionEvent e2, float velocityX, float velocityY) {
        Log.i("ScreenLockLayout", "onFling: ");
        layout.flinging = true;
        int curX = layout.getScrollX();
        int needScroll = layout.getWidth() - Math.abs(curX);

        // A rightward fling above 2700 px/s scrolls the rest of the width over 300 ms and then
        // finishes. Example: width 1080 and scrollX -400 give needScroll 680, ending at -1080.
        if (velocityX > 2700) {
            layout.snapping = true;
            layout.shouldFinish = true;
            Log.e("onfling", " speed: " + velocityX);
            layout.scroller.startScroll(layout.getScrollX(), layout.getScrollY(), -needScroll, layout.getScrollY(), 300);
            layout.invalidate();
        } else {
            // Slower or leftward flings snap to whichever side is nearer.
            layout.snapToNearestPage();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1,
                            MotionEvent e2, float distanceX, float distanceY) {
        layout.flinging = false;
        Log.e("onscroll", " distance: " + distanceX);
        if (layout.firstScroll) {
            // The first drag event nudges the content 23 px right, whatever its distance.
            layout.scrollByOffset(-23, 0);
            layout.firstScroll = false;
        } else if (layout.getScrollX() + distanceX >= 0) {
            Log.i("onscroll", "getScrollX()+distanceX >= 0 ");
        } else {
            layout.scrollByOffset((int) distanceX, 0);
        }
        return true;
    }
}
