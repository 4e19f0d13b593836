/*
 * Animator listener that runs a given Runnable when the animation ends, whether it finished
 * normally or was cancelled.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RunnableEndListener extends AnimatorListenerAdapter {

	final PagedView view;
	final Runnable onEnd;

	RunnableEndListener(PagedView pagedView, Runnable onEnd) {
		view = pagedView;
		this.onEnd = onEnd;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		onEnd.run();
	}

}
