package cm.theme.wallpaper.hola.launcher;

import android.animation.AnimatorSet;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.utils.ApiCompat;

import java.util.ArrayList;

/**
 * Starts the launcher's workspace animation. It first reports the transition start for two views,
 * then builds hardware layers for a list of views where supported.
 */
class StartAnimatorLayerRunnable implements Runnable {

    final Launcher launcher;
    final AnimatorSet animatorSet;
    final View firstView;
    final boolean animated;
    final View secondView;
    final ArrayList viewList;

    StartAnimatorLayerRunnable(Launcher launcher, AnimatorSet animatorSet, View firstView, boolean animated, View secondView, ArrayList viewList)
    {
        this.launcher = launcher;
        this.animatorSet = animatorSet;
        this.firstView = firstView;
        this.animated = animated;
        this.secondView = secondView;
        this.viewList = viewList;
    }

    @Override
    public void run()
    {
        // Runs only if launcher.showWorkspaceAnimation is still the set this runnable was made
        // for. AppsCustomizeAnimationEndListener clears that field, so a posted run after a
        // replacement or a finish does nothing.
        if (launcher.showWorkspaceAnimation == animatorSet)
        {
            // These start calls pass false as the third argument; the matching end calls in
            // AppsCustomizeAnimationEndListener pass true.
            launcher.dispatchTransitionStart(firstView, animated, false);
            launcher.dispatchTransitionStart(secondView, animated, false);
            if (ApiCompat.supportsLayerBuilding())
            {
                for (int i = 0; i < viewList.size(); i++)
                {
                    View view = (View)viewList.get(i);
                    // Null entries and views ApiCompat rejects are skipped, and the loop runs only
                    // when ApiCompat.supportsLayerBuilding is true.
                    if (view != null && ApiCompat.canBuildLayer(view))
                    {
                        view.buildLayer();
                    }
                }

            }
            launcher.showWorkspaceAnimation.start();
        }
    }
}
