/*
 * Copies each animated value into CellLayout.outlineAlphas at pos and redraws only that slot's
 * rectangle, until the holder's tag is cleared.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.ValueAnimator;

import cm.theme.wallpaper.hola.launcher.utils.BitmapHolder;

/**
 * Animates the alpha of outline slot pos and invalidates only that slot's rectangle.
 */
class OutlineAlphaUpdater implements ValueAnimator.AnimatorUpdateListener{
	final BitmapHolder bitmapHolder;
    final CellLayout layout;
	final int pos;

    OutlineAlphaUpdater(CellLayout cellLayout, BitmapHolder bitmapHolder, int pos) {
        this.layout = cellLayout;
        this.bitmapHolder = bitmapHolder;
        this.pos = pos;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Stop animating once the outline bitmap has been released
        if (this.bitmapHolder.getTag() == null) {
            // Cancelling ends the animation at once, so no further frame writes the alpha.
            valueAnimator.cancel();
        } else {
            // Index pos must be valid for both outlineAlphas and outlineRects.
            this.layout.outlineAlphas[this.pos] = (Float) valueAnimator.getAnimatedValue();
            this.layout.invalidate(this.layout.outlineRects[this.pos]);
        }
    }
}
