/*
 * Draws a semicircular gauge: a white track over the upper half of a circle whose center sits on
 * the view's bottom edge, a white knob at each end of it, and a gradient progress arc with a dot
 * at its tip. initPaints builds the paints from every constructor, onSizeChanged derives all
 * geometry and the gradient from the view size, and onDraw paints from those fields, so drawing
 * relies on a size pass having run first. onProgress feeds in the sweep in degrees and schedules a
 * redraw.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.R;

public class MemoryClearWidgetView4 extends View implements ProgressAngleListener {
    private Paint trackPaint, progressPaint, knobPaint, dotPaint;
    private RectF arcBounds;

    private MemoryClearWidgetView4Point center, leftKnob, rightKnob, dotCenter;
    private int width, height, radius, dotRadius, knobRadius;
    private float progress, sweep;

    public MemoryClearWidgetView4(Context context) {
        super(context);
        initPaints();
    }


    public MemoryClearWidgetView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MemoryClearWidgetView4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public void initPaints() {

        // Initialize the paint, set values
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(dpToPx(getContext(), 4));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(dpToPx(getContext(), 3));
        progressPaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        knobPaint = new Paint();
        knobPaint.setDither(true);
        knobPaint.setColor(Color.WHITE);
        knobPaint.setStyle(Paint.Style.FILL);
        // Set here so that onSizeChanged, which runs later, can use it to raise the knob centers
        // off the bottom edge.
        knobRadius = dpToPx(getContext(), 2);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // The circle's center sits on the bottom edge, so only its upper half falls inside the view.
        center = new MemoryClearWidgetView4Point(this, width / 2, height);
        // Leaves an 11dp gap between the top of the arc and the top of the view: a 100px-high view
        // at density 2 gives radius 78.
        radius = height - dpToPx(getContext(), 11);
        arcBounds = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        // The gradient runs left to right across the full width, with the middle color at 40
        // percent; progress and dot share it, so the dot takes the arc's color at its x.
        LinearGradient linearGradient = new LinearGradient(0, 0, width, 10,
                new int[]{getResources().getColor(R.color.color_two)
                        , getResources().getColor(R.color.color_thr)
                        , getResources().getColor(R.color.color_fou)},
                new float[]{0, 0.4f, 1},
                Shader.TileMode.CLAMP
        );
        progressPaint.setShader(linearGradient);
        dotPaint.setShader(linearGradient);
        dotPaint.setStrokeWidth(2.0f);
        dotPaint.setStyle(Paint.Style.FILL);
        // The knobs sit at the two ends of the diameter, lifted by knobRadius so that each whole
        // circle stays inside the view.
        leftKnob = new MemoryClearWidgetView4Point(this, width / 2 - radius, height - knobRadius);
        rightKnob = new MemoryClearWidgetView4Point(this, width / 2 + radius, height - knobRadius);

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 1.5 gives 4.5 +
     * 0.5 = 5.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Arc angles run clockwise from 3 o'clock, so the track from -4° sweeping -172° covers the
     * upper half minus 4° at each end, while progress starts at 9 o'clock and climbs over the top
     * as sweep grows.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //drawTrack
        canvas.drawArc(arcBounds, -4, -172, false, trackPaint);
        //knobs
        canvas.drawCircle(leftKnob.x, leftKnob.y, knobRadius, knobPaint);
        canvas.drawCircle(rightKnob.x, rightKnob.y, knobRadius, knobPaint);

        //progress
        canvas.drawArc(arcBounds, 180, sweep, false, progressPaint);
        // The tip angle mirrors the sweep into math orientation, and y is subtracted because
        // screen y grows downward: sweep 90 gives π/2, which puts the dot at (center.x, center.y -
        // radius), the top of the arc.
        float angle = (float) ((180 - sweep) / 360.0f * 2 * Math.PI);
        double y = center.y - (Math.sin(angle) * radius);
        double x = center.x + (Math.cos(angle) * radius);
        dotRadius = dpToPx(getContext(), 1);
        dotCenter = new MemoryClearWidgetView4Point(this, (int) x, (int) y);
        if (sweep > 0) {
            canvas.drawCircle(dotCenter.x, dotCenter.y, dotRadius, dotPaint);
        }

    }

    /**
     * postInvalidate may be called off the UI thread; the redraw then runs later on the UI thread.
     */
    @Override
    public void onProgress(float sweep) {
        progress = sweep;
        this.sweep = progress;
        postInvalidate();
    }
}
