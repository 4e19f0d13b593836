/*
 * Listener pair for one ValueAnimator. Each update blends the view's translation, scale and alpha
 * between the start and end values captured here, and the end callback finishes the drop.
 */
package cm.theme.wallpaper.hola.launcher.view.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.Interpolator;

/**
 * Moves, scales and fades a DragView from one rect to another; at the end it runs the given
 * runnable and, for end style 0, takes the view away.
 */
class DragViewAnimation extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    final DragView view;
    final Rect from;
    final Rect to;
    final float initAlpha;
    final float finalAlpha;
    final float initScaleX, initScaleY, finalScaleX, finalScaleY;
    final Interpolator motion;
    final Interpolator alpha;
    final Runnable onComplete;
    final int endStyle;

    DragViewAnimation(DragView view, Rect from, Rect to, float finalAlpha, float initScaleX,
                      float initScaleY, float finalScaleX, float finalScaleY, Interpolator motion,
                      Interpolator alpha, Runnable onComplete, int endStyle) {
        this.view = view;
        this.from = from;
        this.to = to;
        // The start alpha is read when the animation is built, so the fade begins from whatever
        // alpha the view has at that moment.
        this.initAlpha = view.getAlpha();
        this.finalAlpha = finalAlpha;
        this.initScaleX = initScaleX;
        this.initScaleY = initScaleY;
        this.finalScaleX = finalScaleX;
        this.finalScaleY = finalScaleY;
        this.motion = motion;
        this.alpha = alpha;
        this.onComplete = onComplete;
        this.endStyle = endStyle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        // A null interpolator means linear progress for that channel.
        float m = motion == null ? t : motion.getInterpolation(t);
        float a = alpha == null ? t : alpha.getInterpolation(t);
        // Only left and top are used, and size changes come from the scale values. For example,
        // from.left 100 and to.left 300 at m 0.5 give 200.
        view.setTranslationX(from.left + (to.left - from.left) * m);
        view.setTranslationY(from.top + (to.top - from.top) * m);
        // Scale is applied about the view's pivot, separately from the translation path.
        view.setScaleX(initScaleX + (finalScaleX - initScaleX) * m);
        view.setScaleY(initScaleY + (finalScaleY - initScaleY) * m);
        // Alpha follows its own interpolator, so the fade can run on a different curve from the
        // motion.
        view.setAlpha(initAlpha + (finalAlpha - initAlpha) * a);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The runnable runs before the view is removed, so it still sees the view on screen at its
        // final place.
        if (onComplete != null) {
            onComplete.run();
        }
        // Any other end style leaves the view attached in its end state.
        if (endStyle == 0) {
            view.remove();
        }
    }
}
