/*
 * Draws a translucent black circle centered in the view, with a radius of a quarter of the shorter
 * side. onSizeChanged computes the center and radius, and onDraw reads them.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class MemoryClearWidgetBg3 extends View {
    private Paint paint;
    
    private Point center;
    private int radius;

    public MemoryClearWidgetBg3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint();
    }

    public MemoryClearWidgetBg3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }

    public MemoryClearWidgetBg3(Context context) {
        super(context);
        this.initPaint();
    }
    
    public void initPaint(){
        paint = new Paint();
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        // setColor(Color.BLACK) also sets alpha to 255, so setAlpha must come after it. An alpha
        // of 50 out of 255 is about 20% opacity.
        paint.setAlpha(50);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // center is null until onSizeChanged runs, so drawing relies on a size having been
        // assigned first.
        canvas.drawCircle(this.center.x,this.center.y,this.radius,paint);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.center = new Point(w / 2, h / 2);
        // Example: a 160 by 240 view gives center (80, 120) and radius 40.
        this.radius = Math.min(w, h) / 4;
    }
}
