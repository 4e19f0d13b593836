/*
 * Gives an animation a listener whose three callbacks do nothing, while keeping a reference to the
 * viewer activity.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.animation.Animation;

/**
 * The controls' slides need nothing done at their start, end or repeat.
 */
class SlideAnimationListener implements Animation.AnimationListener {
    final WallpaperImageShowActivity activity;

    SlideAnimationListener(WallpaperImageShowActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
