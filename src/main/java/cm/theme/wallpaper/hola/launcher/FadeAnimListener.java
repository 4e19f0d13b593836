/*
 * Animator listener that acts only on an outgoing fade, that is, when animateIn is false. It hides
 * the view while the animation runs and makes it visible again when the animation ends.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeAnimListener extends AnimatorListenerAdapter {

    final boolean animateIn;
    final View view;
    final Launcher launcher;

    FadeAnimListener(Launcher launcher, boolean animateIn, View view) {
        this.launcher = launcher;
        this.animateIn = animateIn;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!animateIn) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!animateIn) {
            // onAnimationEnd also runs after a cancel, so a cancelled outgoing fade still leaves
            // the view visible. An incoming fade does not change visibility in either callback.
            view.setVisibility(View.VISIBLE);
        }
    }

}
