/*
 * Ties an animation to the drag ad. The launcher's dragAdContainer becomes visible when the
 * animation starts, and the DragAdView shakes when it ends.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.view.adviewdrag.DragAdView;

class DragAdAnimatorListener
    implements android.animation.Animator.AnimatorListener
{

    final Launcher launcher;
    final DragAdView view;

    DragAdAnimatorListener(Launcher launcher, DragAdView view)
    {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        launcher.dragAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        view.shakeToy();
    }

    /**
     * Nothing happens here on cancel. Android's Animator still calls onAnimationEnd after
     * onAnimationCancel, so a cancelled animation also triggers the shake.
     */
    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }
}
