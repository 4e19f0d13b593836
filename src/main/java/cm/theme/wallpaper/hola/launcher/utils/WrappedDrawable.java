/*
 * Delegates drawing, bounds, intrinsic size, alpha, color filter and opacity to the drawable held
 * in wrapped, so the wrapper behaves exactly as that drawable does.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A drawable that draws another one; callers reach the inner drawable through wrapped. */
public class WrappedDrawable extends Drawable {

    public Drawable wrapped;

    public WrappedDrawable(Drawable wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Copying the bounds keeps the inner drawable painting in the same rectangle as the
        // wrapper.
        wrapped.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        // Layouts size the wrapper from the inner drawable's intrinsic size.
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        wrapped.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }
}
