/*
 * Draws num dots across the middle of the view, evenly spaced and centred as a group.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots, centred; the selected page's dot is white, the others grey.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;
    private int selected;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    public void setSelected(int index) {
        selected = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes follow the height: the radius is a sixth of it and the centres are four radii
        // apart. Example: height 30 and num 3 give radius 5, spacing 20 and centres at width/2 -
        // 20, width/2 and width/2 + 20.
        float radius = getHeight() / 6f;
        float gap = radius * 4;
        float x = (getWidth() - gap * (num - 1)) / 2;
        for (int i = 0; i < num; i++) {
            // A selected index outside 0 to num - 1 leaves every dot grey.
            paint.setColor(i == selected ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
