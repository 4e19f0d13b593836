/*
 * Animator listener for GiftActivity's colour animation: on start it sets the shared isAnimating
 * flag, and on end it copies adBackground's current colour onto adFrame as a plain background
 * colour.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.util.Log;

class GiftColorAnimationListener implements Animator.AnimatorListener {
    GiftColorAnimationListener(GiftActivity activity) {
        this.activity = activity;
    }

    final GiftActivity activity;

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int color = activity.adBackground.getCurrentColor();
        Log.d("color1", "onAnimationEnd: the getcurrentColor is =" + color);
        activity.adFrame.setBackgroundColor(color);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        // In this document the flag is cleared only by GiftInAnimationListener, when its own
        // animation ends.
        activity.isAnimating = true;
        Log.d("mIsInAnimation", " mIsInAnimation = true;");
    }
}
