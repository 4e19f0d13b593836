/*
 * Keeps the ring's state in package fields shared with MemoryClearWidgetView3DataTask, RedrawTask,
 * AnimTask and the two handlers, each of which is given this view. All three tasks run on one
 * Timer, so onDetachedFromWindow stops them together. Each draw passes the drawn percent to
 * progressListener, the background disk. When the number differs from the drawn one, the draw also
 * asks textHandler to update valueText, so the disk and the number follow the ring.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.widget.data.MemoryData;

import java.util.Timer;

/**
 * Memory ring (in memory2_clear_layout): the percent of memory in use as a ring around its number
 * (valueText), over the disk of its MemoryClearWidgetBgView3 child, which follows the percent.
 * The percent is read again every 30 minutes (DataTask) and the ring redrawn every second
 * (RedrawTask). A tap cleans the memory, sweeps the ring up to 100 and down to the new value
 * (AnimTask), and then toasts the memory released.
 */
public class MemoryClearWidgetView3 extends FrameLayout implements View.OnClickListener {
    /**
     * currentPercent is what is drawn; targetPercent is the value last read from MemoryData.
     */
    float currentPercent;
    int targetPercent;
    /**
     * sweeping blocks a second clean until it is cleared.
     */
    boolean returning, sweeping;
    /**
     * The result of clean, kept for the toast.
     */
    long memoryDelta;
    Handler handler = new MemoryClearWidgetView3Handler(this);
    Handler textHandler = new MemoryClearWidgetView3TextHandler(this);
    MemoryClearWidgetView3ProgressListener progressListener;
    MemoryData memoryData;
    TextView valueText;
    private MemoryClearWidgetBgView3 background;
    private Timer timer;
    private Paint trackPaint, ringPaint;
    private MemoryClearWidgetView3Point center;
    private RectF bounds;

    public MemoryClearWidgetView3(Context context) {
        super(context);
        init();
    }

    public MemoryClearWidgetView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemoryClearWidgetView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A FrameLayout skips onDraw by default; the ring needs it.
        setWillNotDraw(false);
        memoryData = new MemoryData(getContext());
        targetPercent = getUsedPercent();
        // Starts equal to the current value, so no sweep plays on creation.
        currentPercent = targetPercent;
        float density = getResources().getDisplayMetrics().density;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(5 * density);
        trackPaint.setColor(0x55ffffff);
        ringPaint = new Paint(trackPaint);
        ringPaint.setColor(Color.rgb(255, 152, 0));
        setOnClickListener(this);
    }

    /** The background disk and the number, children in the layout. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        background = (MemoryClearWidgetBgView3) findViewById(R.id.memory3_bg);
        // The disk is the only progress listener, and onDraw calls it without a check, so
        // memory3_bg must be in the layout.
        progressListener = background;
        valueText = (TextView) findViewById(R.id.memory3_value);
        // Matches currentPercent from the start, so the first draw sends no text update.
        valueText.setText("" + targetPercent);
    }

    /** Used memory as a whole percent of the total, from the last update. */
    int getUsedPercent() {
        // Truncated: with 4000 total and 1050 available, 2950 / 4000 * 100 = 73.75, which gives
        // 73.
        return (int) ((MemoryData.totalMemory - MemoryData.availableMemory) * 1.0f / MemoryData.totalMemory * 100.0f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timer = new Timer();
        // Both tasks share one Timer thread, so they run one after another, never at once. Data is
        // read at once and every 1,800,000 ms; the redraw runs every 1000 ms.
        timer.schedule(new MemoryClearWidgetView3DataTask(this), 0, 1800000);
        timer.schedule(new MemoryClearWidgetView3RedrawTask(this), 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels every task, including a running AnimTask. The flags are cleared so a tap works
        // after reattaching, when a new Timer is made.
        timer.cancel();
        sweeping = false;
        returning = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves: a width of 101 puts the centre's x at 50.
        center = new MemoryClearWidgetView3Point(this, w / 2, h / 2);
        float radius = Math.min(w, h) / 2f - trackPaint.getStrokeWidth();
        bounds = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
    }

    /** The ring from 12 o'clock; the disk and the number are brought to the drawn percent. */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(bounds, trackPaint);
        // Starts at -90°, which is 12 o'clock, at 3.6° per percent, so 25 draws a quarter ring
        // ending at 3 o'clock.
        canvas.drawArc(bounds, -90, currentPercent * 3.6f, false, ringPaint);
        // Runs on every draw, including the once-a-second redraws; the disk ignores repeated
        // values.
        progressListener.onProgress((int) currentPercent);
        // Only a differing number sends a message, so a steady ring posts nothing.
        if (!valueText.getText().toString().equals("" + (int) currentPercent)) {
            textHandler.sendEmptyMessage(0);
        }
    }

    /** Cleans once at a time: the freed MB are kept for the toast, the sweep starts. */
    @Override
    public void onClick(View v) {
        if (sweeping) {
            return;
        }
        sweeping = true;
        memoryDelta = memoryData.clean();
        // Read after clean, so the sweep ends at the value after freeing.
        targetPercent = getUsedPercent();
        // The disk starts its fade together with the ring's sweep.
        background.startClean();
        // Ticks every 10 ms on the same Timer thread as the data and redraw tasks.
        timer.schedule(new MemoryClearWidgetView3AnimTask(this), 0, 10);
    }

    void showResult(String info, String amount) {
        MemoryClearWidget4.showToast(getContext(), info, amount);
    }
}
