/*
 * Opens the search screen once the search bar's bounce animation finishes. onAnimationEnd builds
 * an explicit intent for NewSearchActivity from the context of the search bar held by the parent
 * click listener, and the other three callbacks do nothing.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.animation.Animator;
import android.content.Intent;

import cm.theme.wallpaper.hola.launcher.NewSearchActivity;

class BounceAnimationEndListener implements Animator.AnimatorListener {

    /**
     * 上级控件
     */
    private final SearchBarDiamondBounceListener clickListener;

    /**
     * 构造方法
     *
     * @param clickListener 上级控件
     */
    BounceAnimationEndListener(SearchBarDiamondBounceListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // On Android, cancelling an animator also calls onAnimationEnd, so this runs after a
        // cancelled bounce too.
        final Intent i = new Intent(this.clickListener.searchBar.getContext(),
                NewSearchActivity.class);
        this.clickListener.searchBar.getContext().startActivity(i);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
