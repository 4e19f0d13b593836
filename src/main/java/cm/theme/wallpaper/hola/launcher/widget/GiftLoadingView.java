/*
 * Draws a filled circle in one of four gift colors. The circle is centered in the view, with a
 * radius of a quarter of the shorter side. Each nextColor call moves to the next color, wraps
 * after the fourth, stores the color in the Paint and asks for a redraw. onSizeChanged sets the
 * geometry that onDraw reads.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.R;

public class GiftLoadingView extends View {
    /** 整个控件变色 */

    private Paint paint;

    private int[] colors;
    private int currentColor;
    /**
     * Index of the color the next nextColor call will use. It reaches 4 after the fourth call,
     * which makes the following call wrap.
     */
    private int colorIndex;

    private Point center;
    private int radius;

    public GiftLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public GiftLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GiftLoadingView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        colorIndex = 0; // 现在第一个颜色
        colors = new int[4];
        
        colors[0] = getResources().getColor(R.color.gift_color1);
        colors[1] = getResources().getColor(R.color.gift_color2);
        colors[2] = getResources().getColor(R.color.gift_color3);
        colors[3] = getResources().getColor(R.color.gift_color4);

        currentColor = colors[0];

        paint = new Paint();
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(currentColor);

    }

    /** 换下一个颜色 */
    public void nextColor() {
        // The index starts at 0, so the first call reapplies colors[0]. The sequence is 0, 1, 2, 3
        // and then 0 again.
        if (colorIndex <= 3) {
            currentColor = colors[colorIndex];
            colorIndex++;
        } else if (colorIndex == 4) {
            colorIndex = 0;
            currentColor = colors[colorIndex];
            colorIndex++;
        }
        // The Paint carries the color, so onDraw needs no color state of its own.
        paint.setColor(currentColor);
        // postInvalidate only queues the redraw, so this works from any thread.
        this.postInvalidate(); //重绘view
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); //设置控件效果
        canvas.drawCircle(center.x, center.y, radius, paint); //绘制当前的view
    }

    // 获取宽高大小 centerX,centerY,radius
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center = new Point(w / 2, h / 2);
        // Example: a 120 by 120 view gives center (60, 60) and radius 30. center is null until
        // this runs, and onDraw reads it.
        radius = Math.min(w, h) / 4;
    }

}
