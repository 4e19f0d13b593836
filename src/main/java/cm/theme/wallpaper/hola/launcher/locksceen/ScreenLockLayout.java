/*
 * A frame layout that lets the user dismiss the lock screen by dragging it horizontally. It
 * intercepts rightward moves, passes touches to a GestureDetectorCompat with
 * ScrollGestureListener, and animates scrollX through a Scroller. On release the content either
 * snaps back or completes the swipe. Once a completing scroll ends, computeScroll finishes the
 * hosting LockScreenActivity. The flags and the scroller are shared with ScrollGestureListener.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class ScreenLockLayout extends FrameLayout {
    Scroller scroller;
    /**
     * snapping animates the scroller frame by frame rather than jumping to its end. shouldFinish
     * makes computeScroll finish the activity once the scroller is idle.
     */
    boolean snapping,flinging,shouldFinish;
    private float downX, downY;
    private GestureDetectorCompat gestureDetector;
    private Context context;
    /**
     * Set false after the first onScroll and never set back, so the 23 px nudge happens once per
     * instance.
     */
    boolean firstScroll = true;

    public ScreenLockLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public ScreenLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ScreenLockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context){
        scroller = new Scroller(context);
        gestureDetector = new GestureDetectorCompat(context, new ScrollGestureListener(this));
        this.context = context;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            // A new touch stops any running animation, so the next drag starts from the current
            // offset.
            case MotionEvent.ACTION_DOWN:
                snapping=false;
                flinging =false;
                scroller.forceFinished(true);
                downX = ev.getX();
                downY = ev.getY();
                Log.d("ScreenLockLayout","onInterceptTouchEvent_ondown ");
                break;
            case  MotionEvent.ACTION_UP:
                Log.d("ScreenLockLayout","onInterceptTouchEvent_onup ");
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float dx = downX - x;
                float dy = downY - y;
                // dx is negative when the finger moved right. Only a mostly horizontal move of
                // more than 20 px to the right is taken from the children. Example: down at 100,
                // now at 130 gives dx -30, which is intercepted.
                if(Math.abs(dx) > Math.abs(dy)){
                    if( dx < -20) {
                        Log.d("ScreenLockLayout", "x move > Y");
                        return true;
                    }
                }

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so onFling can set flinging before the ACTION_UP check below.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.e("on touch " ,"on down");
                break;
            case MotionEvent.ACTION_UP:
                Log.e("on touch" ,"on up");
                if (!flinging) {
                    snapToNearestPage();
                }
                break;

            default:break;
        }
        // Consuming every event keeps the later moves and the release coming to this view.
        return true;

    }

    final void snapToNearestPage(){
        int curX = getScrollX();
        int width = getWidth();
        snapping = true;
        // Example with width 1080, where the threshold is 360: scrollX -200 returns to 0, while
        // -500 scrolls by -580 to -1080 and finishes.
        if( Math.abs(curX) < (width / 3) ) {
            shouldFinish = false;
            // startScroll without a duration uses the Scroller's default of 250 ms.
            scroller.startScroll(curX, 0, -curX, 0);
        }else{
            shouldFinish = true;
            if(curX<0){
                scroller.startScroll(curX, 0, -( width - Math.abs(curX) ), 0);
            }else{
                scroller.startScroll(curX, 0, width - curX, 0);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller
                .computeScrollOffset()) {

            // When not snapping, the view jumps to the scroller's final x, so drag steps from
            // scrollByOffset land at once.
            if (snapping) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            } else {
                Log.d("computerscrolll", "手动滑移界面 ");
                scrollTo(scroller.getFinalX(), 0);
            }
            postInvalidate();
        } else if(shouldFinish) {
            Log.d("lock1", "computeScroll: the locksceenactivity is finish");
           ((LockScreenActivity)getContext()).finish();
        }

        super.computeScroll();
    }


    final void scrollByOffset(int dx,int dy){
        // Starts from the current offset. Because snapping is false during a drag, computeScroll
        // applies the end point immediately.
        scroller.startScroll(getScrollX(), getScrollY(), dx, getScrollY());
        Log.e("getscrollx"," scrollx: " +getScrollX());
        invalidate();
    }
}
