/*
 * Cleans up when the animated switch between the apps-customize view and another view ends. It
 * hides the faded-out view and reports the end of the transition for that view and its peer. It
 * then runs an optional follow-up action, resets layer and transform state, and makes the paged
 * view's pages visible again. Last, it clears the launcher's record of the running workspace
 * animation.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.view.AppsCustomizePagedView;

class AppsCustomizeAnimationEndListener extends AnimatorListenerAdapter {

    final Launcher launcher;
    final View fadeOutView;
    final boolean shouldShow;
    final View fadeOutPeerView;
    final Runnable endAction;
    final View layerView;
    final View extraLayerView;
    final AppsCustomizePagedView pagedView;

    AppsCustomizeAnimationEndListener(Launcher launcher, View fadeOutView, boolean shouldShow, View fadeOutPeerView, Runnable endAction,
                                      View layerView, View extraLayerView, AppsCustomizePagedView pagedView)
    {
        this.launcher = launcher;
        this.fadeOutView = fadeOutView;
        this.shouldShow = shouldShow;
        this.fadeOutPeerView = fadeOutPeerView;
        this.endAction = endAction;
        this.layerView = layerView;
        this.extraLayerView = extraLayerView;
        this.pagedView = pagedView;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // The faded-out view leaves the layout first, so both dispatchTransitionEnd calls run with
        // it already gone.
        fadeOutView.setVisibility(View.GONE);
        launcher.dispatchTransitionEnd(fadeOutView, shouldShow, true);
        launcher.dispatchTransitionEnd(fadeOutPeerView, shouldShow, true);
        // endAction is optional, and a null one is skipped.
        if (endAction != null)
        {
            endAction.run();
        }
        // layerView is used without a null check, but extraLayerView is checked. Each is set back
        // to LAYER_TYPE_NONE.
        layerView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (extraLayerView != null)
        {
            extraLayerView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        pagedView.setPageBackgroundsVisible(true);
        int count = pagedView.getChildCount();
        // Every child page is made visible, whatever visibility it had during the transition.
        for (int i = 0; i < count; i++)
        {
            pagedView.getChildAt(i).setVisibility(View.VISIBLE);
        }

        if (extraLayerView != null) {
            // Resets extraLayerView to no offset (0, 0) and to fully opaque.
            extraLayerView.setTranslationX(0F);
            extraLayerView.setTranslationY(0F);
            extraLayerView.setAlpha(1F);
        }
        // Settles on the page the paged view was heading to, so a scroll still in flight ends at
        // its target.
        pagedView.setCurrentPage(pagedView.getNextPage());
        launcher.appsCustomizeHost.onTransitionFinished();
        // StartAnimatorLayerRunnable starts its animation only while this field still holds its
        // own set, so clearing it here turns a pending start into a no-op.
        launcher.showWorkspaceAnimation = null;
    }

}
