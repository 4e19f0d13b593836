package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.R;

/**
 * Moves the dragged page back to fromPage and slides each page it passes by one slot.
 */
class PageMoveRunnable implements Runnable
{

	final PagedView view;
	final int fromPage;
	final int toPage;

	PageMoveRunnable(PagedView pagedview, int i, int j)
	{
		super();
		view = pagedview;
		fromPage = i;
		toPage = j;
	}

	public void run()
	{
		view.moveToPage(fromPage);
		// shift every page between the two positions by one slot
		int i = toPage >= fromPage ? 1 : -1;
		// The range covers the pages between the two positions. For from=2, to=5: i=1, pages 2..4,
		// each starting at the offset of the next page.
		int j = toPage < fromPage ? toPage + 1 : fromPage;
		int k = toPage > fromPage ? toPage - 1 : fromPage;
		for (int l = j; l <= k; l++)
		{
			View view1 = view.getChildAt(l);
			int i1 = view.getViewportOffsetX();
			int j1 = i1 + view.getChildOffset(l);
			int k1 = view.getViewportOffsetX();
			int l1 = k1 + view.getChildOffset(l + i);
			AnimatorSet animatorset = (AnimatorSet) view1.getTag(R.id.page_animator);
			if (animatorset != null)
				animatorset.cancel();
			// The page starts displaced by the gap between the two offsets and animates back to 0.
			view1.setTranslationX(j1 - l1);
			AnimatorSet animatorset1 = new AnimatorSet();
			animatorset1.setDuration(view.reorderDuration);
			animatorset1.playTogether(
					new Animator[]
					{ ObjectAnimator.ofFloat(view1, "translationX", new float[]
					{ 0.0F }) });
			animatorset1.start();
			view1.setTag(R.id.page_animator, animatorset1);
		}

		view.removeView(view.dragView);
		view.onPageRemoved(view.dragView, false);
		view.addView(view.dragView, fromPage);
		view.onPageAdded(view.dragView, fromPage);
		// 0xffffffff is -1 as an int.
		view.dragTargetPage = 0xffffffff;
		if (view.pageIndicator != null)
			view.pageIndicator.setActiveMarker(view.getNextPage());
	}
}
