/*
 * Draws a translucent disk clipped from the bottom up to the latest percent.
 * MemoryClearWidgetView3 feeds it from each of its own draws and starts the fade when it is
 * tapped. The fade's state lives in package fields so that
 * MemoryClearWidgetBgView3AnimatorListener, which receives this view, can act on them.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The disk behind MemoryClearWidgetView3's ring, filled from the bottom up to the percent the ring
 * reports. A clean fades it out; its AnimatorListener fades it back in.
 */
public class MemoryClearWidgetBgView3 extends View implements MemoryClearWidgetView3ProgressListener {
    /**
     * Blocks a second startClean; nothing in this class resets it.
     */
    boolean animating;
    ObjectAnimator alphaAnimator;
    AnimatorSet animatorSet;
    View targetView;
    private int level;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MemoryClearWidgetBgView3(Context context) {
        super(context);
        paint.setColor(0x6600bcd4);
    }

    public MemoryClearWidgetBgView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x6600bcd4);
    }

    public MemoryClearWidgetBgView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(0x6600bcd4);
    }

    /** Called from the sweep's timer thread too, so the redraw is posted. */
    @Override
    public void onProgress(int percent) {
        // Equal percents skip the redraw, since the ring reports on every one of its draws.
        if (level != percent) {
            level = percent;
            postInvalidate();
        }
    }

    /** The clean's animation: a fade out, once at a time. */
    void startClean() {
        if (animating) {
            return;
        }
        animating = true;
        targetView = this;
        // Fades alpha from 1 to 0 over 400 ms.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f).setDuration(400);
        animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimator);
        animatorSet.addListener(new MemoryClearWidgetBgView3AnimatorListener(this));
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three quarters of half the smaller side: a 200 by 160 view gives a radius of 60.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.75f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.save();
        // The clip's top moves from the disk's bottom edge at level 0 to its top at 100. With cy
        // 80 and radius 60, level 50 clips at 80 and shows the lower half.
        canvas.clipRect(0, cy + radius - 2 * radius * level / 100f, getWidth(), getHeight());
        canvas.drawCircle(cx, cy, radius, paint);
        // save and restore keep the clip from affecting later drawing.
        canvas.restore();
    }
}
