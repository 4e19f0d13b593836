/*
 * When a ChildReorderRunnable's animation ends, clears removingPage first, then completes the page
 * update and reports that the removal has ended.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ReorderEndListener extends AnimatorListenerAdapter {

	final ChildReorderRunnable owner;

	ReorderEndListener(ChildReorderRunnable owner) {
		this.owner = owner;
	}


	public void onAnimationEnd(Animator animator) {
		owner.view.removingPage = false;
		owner.view.completePageUpdate();
		owner.view.onRemovalAnimationEnd();

	}
}
