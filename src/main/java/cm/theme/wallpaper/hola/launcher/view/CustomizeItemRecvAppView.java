/*
 * Draws a missed-call count over an app item. The count is recounted from the call log on attach
 * and on updateBadge(0), grows when updateBadge gets a positive number, and drops to 0 when the
 * click animation ends. The call-state listener and the call-log observer are registered in
 * onAttachedToWindow and removed in onDetachedFromWindow, so they are registered only while the
 * view is attached.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

/**
 * App item with a missed-call badge, chosen through viewClassName. While attached it listens to the
 * call state and to the call log; a click clears the badge.
 */
public class CustomizeItemRecvAppView extends CustomizeItemAppView {
    private static final String TAG = CustomizeItemRecvAppView.class.getSimpleName();

    private final CallStateListener callStateListener = new CallStateListener(this);
    private final ViewRefreshObserver observer = new ViewRefreshObserver(this, new Handler());
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read only by dispatchDraw; values of 0 or less draw nothing.
     */
    int badgeCount;

    public CustomizeItemRecvAppView(Context context) {
        super(context);
    }

    /**
     * added is the number of calls just missed (the call log is written later); 0 recounts the
     * unseen missed calls in the call log.
     */
    void updateBadge(int added) {
        // Any number of 0 or less takes the recount branch.
        if (added > 0) {
            badgeCount += added;
        } else {
            // Counts missed calls whose NEW flag is 1; try-with-resources closes the cursor.
            try (Cursor c = getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls._ID}, CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                    new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"}, null)) {
                badgeCount = c == null ? 0 : c.getCount();
            } catch (SecurityException e) {
                Log.w(TAG, "call log not readable", e);
            }
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        telephony().listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // true also reports changes to URIs below the call log URI.
        getContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
        updateBadge(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        telephony().listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        getContext().getContentResolver().unregisterContentObserver(observer);
        super.onDetachedFromWindow();
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    protected void onClickAnimationEnd(View arg) {
        badgeCount = 0;
        invalidate();
    }

    /**
     * The badge: a red disc with the count at the top-right corner.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (badgeCount <= 0) {
            return;
        }
        // The radius is a sixth of the shorter side and the disc touches the top and right edges.
        // Example: 120 by 90 px gives r 15, centre (105, 15) and text size 18.
        float r = Math.min(getWidth(), getHeight()) / 6f;
        float cx = getWidth() - r;
        badgePaint.setColor(Color.RED);
        canvas.drawCircle(cx, r, r, badgePaint);
        badgePaint.setColor(Color.WHITE);
        badgePaint.setTextSize(r * 1.2f);
        badgePaint.setTextAlign(Paint.Align.CENTER);
        // Shifting by half of ascent plus descent centres the digits vertically on the disc.
        canvas.drawText(String.valueOf(badgeCount), cx, r - (badgePaint.ascent() + badgePaint.descent()) / 2, badgePaint);
    }
}
