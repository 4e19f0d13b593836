/*
 * Relays the callbacks of a view animation into GiftActivity: its start fades in loadText, each
 * repeat bumps the shared refreshCount, and its end calls rotateRefreshIcon.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.animation.Animation;

class GiftAnimationListener implements Animation.AnimationListener {
    GiftAnimationListener(GiftActivity activity) {
        this.activity = activity;
    }

    final GiftActivity activity;

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.rotateRefreshIcon();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        activity.refreshCount++;
        // Only every second repeat changes the colour: counts 2 and 4 call nextColor, counts 1 and
        // 3 do not.
        if (activity.refreshCount % 2 == 0) {
            activity.loadingView.nextColor();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.loadText.startAnimation(activity.fadeAnimation);
    }

}
