/*
 * Keeps the gauge's state in package fields so that MemoryClearWidgetView2AngleTask, SweepTask and
 * Handler, which are each given this view, can read and change it. Both tasks run on Timer
 * threads, and handler is created on the thread that builds the view. animating blocks a second
 * clean. onDetachedFromWindow cancels both timers and clears that flag. All angles are in degrees
 * and include startAngle, so 0% used draws no arc.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.widget.data.MemoryData;

import java.util.Timer;

/**
 * Memory gauge (in memory_clear_layout): a ring whose arc, from startAngle, is the share of memory
 * in use, with the percent in its middle. The angle is read again every 30 minutes (AngleTask). A
 * tap cleans the memory, sweeps the arc back to the start and up to the new value (SweepTask), and
 * then toasts the memory released.
 */
public class MemoryClearWidgetView2 extends View implements View.OnClickListener {
    MemoryData memoryData;
    /**
     * Where the arc begins, in degrees clockwise from 3 o'clock as Canvas counts them.
     */
    float startAngle = 60f;
    /**
     * currentAngle is drawn; targetAngle is the angle read just after a clean, where the sweep
     * ends.
     */
    float currentAngle, targetAngle;
    int percent;
    /**
     * reversing is set when a clean starts; animating stays true until the sweep or a detach
     * clears it.
     */
    boolean reversing, animating;
    int releasedMemory;
    Timer animator;
    Handler handler = new MemoryClearWidgetView2Handler(this);
    private Timer angleTimer;
    private Paint trackPaint, arcPaint, textPaint;
    private MemoryClearWidgetView2Point center;
    private RectF bounds;

    public MemoryClearWidgetView2(Context context) {
        super(context);
        init();
    }

    public MemoryClearWidgetView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemoryClearWidgetView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        memoryData = new MemoryData(getContext());
        currentAngle = getCurrentAngle();
        // Derived from the angle: 240° gives (240 - 60) / 360 * 100 = 50.
        percent = (int) (((currentAngle - startAngle) / 360) * 100);
        float density = getResources().getDisplayMetrics().density;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(0x55ffffff);
        arcPaint = new Paint(trackPaint);
        arcPaint.setColor(Color.rgb(76, 175, 80));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
        setOnClickListener(this);
    }

    /** The angle of the memory in use, from the last update: startAngle plus its share of 360. */
    float getCurrentAngle() {
        // With 4000 total and 1000 available the arc spans 3000 / 4000 * 360 = 270°, so the angle
        // is 330. The 1f makes the division floating point, so a zero total gives NaN or infinity
        // rather than an exception.
        return startAngle + (MemoryData.totalMemory - MemoryData.availableMemory) * 1f
                / MemoryData.totalMemory * 360;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        angleTimer = new Timer();
        // Runs at once, then every 1,800,000 ms. A new Timer is made on each attach because a
        // cancelled Timer can't take tasks.
        angleTimer.schedule(new MemoryClearWidgetView2AngleTask(this), 0, 1800000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both timer threads from working on a detached view; clearing animating lets a tap
        // clean again after reattaching.
        angleTimer.cancel();
        if (animator != null) {
            animator.cancel();
        }
        animating = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center = new MemoryClearWidgetView2Point(this, w / 2f, h / 2f);
        // The stroke width is subtracted so the stroke stays inside the view.
        float radius = Math.min(w, h) / 2f - trackPaint.getStrokeWidth();
        bounds = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(bounds, trackPaint);
        // The sweep is measured from startAngle, so a currentAngle equal to startAngle draws
        // nothing.
        canvas.drawArc(bounds, startAngle, currentAngle - startAngle, false, arcPaint);
        // The baseline sits a third of the text size below the centre, which roughly centres the
        // digits.
        canvas.drawText(percent + "%", center.x, center.y + textPaint.getTextSize() / 3, textPaint);
    }

    /** Cleans once at a time: the freed MB are kept for the toast, the sweep starts. */
    @Override
    public void onClick(View v) {
        if (animating) {
            return;
        }
        animating = true;
        releasedMemory = (int) memoryData.clean();
        // Read after clean, so the sweep ends at the value after freeing.
        targetAngle = getCurrentAngle();
        reversing = true;
        animator = new Timer();
        // A new Timer for each clean, ticking every 3 ms; onDetachedFromWindow cancels it.
        animator.schedule(new MemoryClearWidgetView2SweepTask(this), 0, 3);
    }

    void showResult(String info, String amount) {
        // The toast's format is MemoryClearWidget4's; this method only adds the context.
        MemoryClearWidget4.showToast(getContext(), info, amount);
    }
}
