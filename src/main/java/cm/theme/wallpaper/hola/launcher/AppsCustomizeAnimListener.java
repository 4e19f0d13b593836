package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.view.AppsCustomizePagedView;
import cm.theme.wallpaper.hola.launcher.view.AppsCustomizeTabHost;

/**
 * Finishes an apps-customize transition by applying final visibility to view and host, hiding
 * hiddenView, dropping layers, and clearing showAppsAnimation.
 */
class AppsCustomizeAnimListener extends AnimatorListenerAdapter {

    final AppsCustomizePagedView pagedView;
    final AppsCustomizeTabHost host;
    final View view;
    final View secondaryView;
    final Launcher launcher;
    final boolean visible;
    final View hiddenView;

    AppsCustomizeAnimListener(Launcher launcher, View view, boolean visible, AppsCustomizeTabHost host, View hiddenView, View secondaryView, AppsCustomizePagedView pagedView) {
        this.launcher = launcher;
        this.view = view;
        this.visible = visible;
        this.host = host;
        this.hiddenView = hiddenView;
        this.secondaryView = secondaryView;
        this.pagedView = pagedView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        launcher.setViewVisibility(view, visible, false);
        launcher.setViewVisibility(host, visible, false);
        hiddenView.setVisibility(View.INVISIBLE);
        hiddenView.setLayerType(View.LAYER_TYPE_NONE, null);
        // secondaryView may be null; hiddenView and pagedView must not be.
        if (secondaryView != null) {
            secondaryView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        pagedView.setPageBackgroundsVisible(true);
        // Clearing showAppsAnimation marks the transition done, so a pending LayerRunnable for this
        // set will not start it.
        launcher.showAppsAnimation = null;
    }

}
