/*
 * Draws one filled circle in a color taken from four gift color resources. The circle is centered
 * in the view, with a radius of a quarter of the shorter side. nextColor steps through the colors
 * in order, wraps round and asks for a redraw, and getCurrentColor reports the color in use. Size
 * changes compute the circle geometry that onDraw reads.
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

public class GiftAdViewBg extends View {
    /** 整个控件变色 */

    private Paint paint;

    /**
     * The four colors, gift_color1 to gift_color4. currentColor starts at the first.
     */
    private int[] colors;
    private int currentColor;
    /**
     * Index of the color the next nextColor call will show, from 0 to 4. A value of 4 means the
     * last color is showing and the next call wraps.
     */
    private int colorIndex;

    private Point center;
    private int radius;

    public GiftAdViewBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public GiftAdViewBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GiftAdViewBg(Context context) {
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
        // Trace from a new view: calls one to four show colors 0, 1, 2 and 3 and leave colorIndex
        // at 4, so the first call repeats the starting color. The fifth call resets the index and
        // shows colors[0] again.
        if (colorIndex <= 3) {
            currentColor = colors[colorIndex];
            colorIndex++;
        } else if (colorIndex == 4) {
            colorIndex = 0;
            currentColor = colors[colorIndex];
            colorIndex++;
        }
        paint.setColor(currentColor);
        // postInvalidate queues a redraw, so nextColor may be called off the UI thread.
        this.postInvalidate(); // 重绘view
    }

    public int getCurrentColor() {
        return currentColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Anti-aliasing and bitmap filtering are turned on for the canvas so the circle edge is
        // smooth.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawCircle(center.x, center.y, radius, paint);

    }

    // 获取宽高大小 centerX,centerY,radius
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center = new Point(w / 2, h / 2);
        // Example: a 300 by 200 view gives center (150, 100) and radius 50. center stays null
        // until this runs, and onDraw relies on it.
        radius = Math.min(w, h) / 4;
    }

}
