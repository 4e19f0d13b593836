/*
 * When an animation ends, calls PagedView's static onPageReturnAnimationEnd with the stored view.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PagedViewAnimatorListener extends AnimatorListenerAdapter
{

	final PagedView view;

	PagedViewAnimatorListener(PagedView pagedView)
	{
		view = pagedView;
	}

	public void onAnimationEnd(Animator animator)
	{
		PagedView.onPageReturnAnimationEnd(view);
	}

}
