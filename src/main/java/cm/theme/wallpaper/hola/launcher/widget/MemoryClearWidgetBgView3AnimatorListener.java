/*
 * Watches an animation and, when it ends, clears the owner's animating flag. It then fades the
 * owner's target view from transparent to opaque over 600 ms, storing the new animator and set on
 * the owner. Start, repeat and cancel events are ignored.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class MemoryClearWidgetBgView3AnimatorListener implements Animator.AnimatorListener {
    final MemoryClearWidgetBgView3 owner;

    MemoryClearWidgetBgView3AnimatorListener(MemoryClearWidgetBgView3 memoryClearWidgetBgView3) {
        owner = memoryClearWidgetBgView3;
    }

    /**
     * A cancelled Animator still calls onAnimationEnd afterwards, so the fade-in runs after a
     * cancel as well.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.animating = false;
        owner.alphaAnimator = ObjectAnimator.ofFloat(owner.targetView, "alpha", 0.0f, 1.0f).setDuration(600);
        owner.animatorSet = new AnimatorSet();
        owner.animatorSet.play(owner.alphaAnimator);
        owner.animatorSet.start();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
