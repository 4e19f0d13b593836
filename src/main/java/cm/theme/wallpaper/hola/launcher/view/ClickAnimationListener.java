/*
 * Runs when an app item's click animation ends: the item's onClickAnimationEnd hook runs first,
 * then the launcher's onClick for the clicked view.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends an app item's click pulse: the view's own hook first, then the launcher handles the click
 * of the tagged view (launching its intent).
 */
class ClickAnimationListener extends AnimatorListenerAdapter {

    final CustomizeItemAppView view;
    final View clicked;

    ClickAnimationListener(CustomizeItemAppView view, View clicked) {
        this.view = view;
        this.clicked = clicked;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.onClickAnimationEnd(clicked);
        // Without a launcher only the hook runs.
        if (view.launcher != null) {
            view.launcher.onClick(clicked);
        }
    }
}
