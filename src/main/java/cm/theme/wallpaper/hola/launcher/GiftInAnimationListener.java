/*
 * Clears GiftActivity's isAnimating flag when the animation it listens to ends;
 * GiftColorAnimationListener sets that flag, so the two listeners together mark the span in which
 * the activity reads as animating.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.util.Log;

class GiftInAnimationListener implements Animator.AnimatorListener {
    GiftInAnimationListener(GiftActivity activity) {
        this.activity = activity;
    }

    final GiftActivity activity;

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d("mIsInAnimation", "onAnimationEnd: the mIsInAnimation is set false ");
        activity.isAnimating = false;

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
