/*
 * Draws a 270° white arc that is turned 8° each frame. onDraw keeps scheduling the next frame
 * while running is true, so stop() ends the loop after one more draw and start() begins it again.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Circular indeterminate spinner: an arc that turns while it runs. It runs from inflation until
 * stop(); start() sets it turning again.
 */
public class ProgressBarCircularIndeterminate extends CustomView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running = true;
    private int angle;

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag, so onDraw is called.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke of 4dp, converted to pixels by screen density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            // The arc is inset by the stroke width, so the stroke is not cut off at the view
            // edges.
            float inset = paint.getStrokeWidth();
            canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, angle, 270, false, paint);
            // 8° a frame is 45 frames a full turn; the modulo keeps angle within 0–359.
            angle = (angle + 8) % 360;
            // Asks for another frame only while running, which makes this a self-sustaining loop.
            postInvalidateOnAnimation();
        }
    }
}
