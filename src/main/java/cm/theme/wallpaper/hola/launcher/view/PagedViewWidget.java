/*
 * Tracks a press on a picker tile: a down posts a delayed check after SHORT_PRESS_TIMEOUT, and an
 * up or cancel withdraws it, so only a press held at least that long reaches the check. The static
 * shortPressTarget is shared by all tiles; a tile releasing clears it only if that tile is the
 * holder.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A tile of the widget picker. Holding it down for a moment is a short press; only one tile
 * at a time can be the short-press target.
 */
public class PagedViewWidget extends LinearLayout {
    /**
     * Milliseconds a touch must stay down before the posted check runs.
     */
    static final int SHORT_PRESS_TIMEOUT = 120;
    /**
     * Shared by every tile, so one tile at a time can hold it.
     */
    static PagedViewWidget shortPressTarget;

    ShortPressListener shortPressListener;
    boolean shortPressTriggered;
    /**
     * Kept so that the up or cancel can remove the exact runnable the down posted.
     */
    private PagedViewWidgetRunnable pendingCheck;

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The LinearLayout handling runs first, so normal pressed state and clicks still work.
        super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                shortPressTriggered = false;
                pendingCheck = new PagedViewWidgetRunnable(this);
                postDelayed(pendingCheck, SHORT_PRESS_TIMEOUT);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(pendingCheck);
                // Only the holder clears the static target, so releasing another tile does not
                // clear it.
                if (shortPressTarget == this) {
                    shortPressTarget = null;
                }
                break;
        }
        // Claims the whole gesture, so the up or cancel that withdraws the check always arrives
        // here.
        return true;
    }
}
