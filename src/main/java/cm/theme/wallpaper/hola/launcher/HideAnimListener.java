/*
 * When an animation ends, hides view. If the transition went to the hidden state (visible is
 * false), it also reveals nextView in its place.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimListener extends AnimatorListenerAdapter {

    final View nextView;
    final boolean visible;
    final View view;
    final Launcher launcher;

    HideAnimListener(Launcher launcher, View view, boolean visible, View nextView) {
        this.launcher = launcher;
        this.view = view;
        this.visible = visible;
        this.nextView = nextView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
        // When visible is true, nextView is never read, so it may be null in that case.
        if (!visible) {
            nextView.setVisibility(View.VISIBLE);
        }
    }

}
