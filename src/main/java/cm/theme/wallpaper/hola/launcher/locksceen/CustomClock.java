/*
 * A compound view that inflates the clock layout into itself and keeps its time, date and
 * date-number text views. startTicking posts tickRunnable once, at once, on the handler.
 * stopTicking removes any pending post of it, and LockScreenActivity pairs the two with onResume
 * and onStop.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;

public class CustomClock extends LinearLayout {
    final Handler handler = new Handler();
    TextView dateNumView;
    TextView dateView;
    private final Runnable tickRunnable;
    TextView timeView;

    public CustomClock(Context context) {
        super(context);
        tickRunnable = new ClockUpdater(this);
        initViews(context);
    }

    public CustomClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickRunnable = new ClockUpdater(this);
        initViews(context);
    }

    private void initViews(Context context) {
        // With this view as the parent, the layout is attached and inflate returns this view, so
        // the lookups search its children.
        View root = LayoutInflater.from(context).inflate(R.layout.custom_clock, this);
        this.timeView = (TextView) root.findViewById(R.id.textview_time);
        this.dateView = (TextView) root.findViewById(R.id.textview_date);
        this.dateNumView = (TextView) root.findViewById(R.id.textview_date_num);
    }

    public void startTicking() {
        this.handler.post(this.tickRunnable);
    }

    public void stopTicking() {
        this.handler.removeCallbacks(this.tickRunnable);
    }
}
