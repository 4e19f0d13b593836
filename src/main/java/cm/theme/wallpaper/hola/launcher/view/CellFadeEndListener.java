package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import cm.theme.wallpaper.hola.launcher.utils.BitmapHolder;

/**
 * Pairs with OutlineAlphaUpdater: once the holder's tag is null, updaters sharing this holder cancel
 * themselves.
 */
class CellFadeEndListener extends AnimatorListenerAdapter{
	final BitmapHolder bitmapHolder;
    final CellLayout layout;

    CellFadeEndListener(CellLayout cellLayout, BitmapHolder bitmapHolder) {
        this.layout = cellLayout;
        this.bitmapHolder = bitmapHolder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Release the bitmap once fully faded out
        if ((Float) ((ValueAnimator) animator).getAnimatedValue() == 0.0f) {
            this.bitmapHolder.setTag(null);
        }
    }
}
