package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs onEnd when the animation ends or is cancelled; onEnd must be non-null.
 */
class RunnableEndListener extends AnimatorListenerAdapter {

	final PagedView view;
	final Runnable onEnd;

	RunnableEndListener(PagedView pagedview, Runnable runnable) {
		super();
		view = pagedview;
		onEnd = runnable;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		onEnd.run();
	}

}
