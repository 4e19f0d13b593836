/*
 * Slides a child between two layout positions by writing interpolated x and y into its
 * LayoutParams each frame and requesting a layout so the new values take effect.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.ValueAnimator;
import android.view.View;

class CellParamsUpdater implements ValueAnimator.AnimatorUpdateListener{
	final int endX;
	final int startX;
	final int endY;
	final int startY;
	final CellLayout.LayoutParams params;
	final CellLayout layout;
	final View view;

    CellParamsUpdater(CellLayout cellLayout, CellLayout.LayoutParams layoutParams, int startX, int endX, int startY, int endY, View view) {
        this.layout = cellLayout;
        this.params = layoutParams;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = (Float) valueAnimator.getAnimatedValue();
        // A linear blend truncated to int: start 0, end 100 and fraction 0.25 give 25.
        this.params.x = (int) (((1.0f - fraction) * ((float) this.startX)) + (((float) this.endX) * fraction));
        this.params.y = (int) (((1.0f - fraction) * ((float) this.startY)) + (((float) this.endY) * fraction));
        this.view.requestLayout();
    }
}
