/*
 * Removes the hardware layer from the launcher's apps list when an animation ends, so the list
 * stops drawing through an offscreen layer. If appsListView is null, nothing happens.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AnimatorEndResetListener extends AnimatorListenerAdapter {

    final Launcher launcher;

    AnimatorEndResetListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (launcher.appsListView != null) {
            launcher.appsListView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

}
