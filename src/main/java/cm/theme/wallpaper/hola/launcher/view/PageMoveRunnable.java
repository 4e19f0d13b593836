package cm.theme.wallpaper.hola.launcher.view;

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

	PageMoveRunnable(PagedView pagedView, int fromPage, int toPage)
	{
		view = pagedView;
		this.fromPage = fromPage;
		this.toPage = toPage;
	}

	public void run()
	{
		view.moveToPage(fromPage);
		// shift every page between the two positions by one slot
		int step = toPage >= fromPage ? 1 : -1;
		// The range covers the pages between the two positions. For from=2, to=5: step=1, pages
		// 2..4, each starting at the offset of the next page.
		int first = toPage < fromPage ? toPage + 1 : fromPage;
		int last = toPage > fromPage ? toPage - 1 : fromPage;
		for (int page = first; page <= last; page++)
		{
			View pageView = view.getChildAt(page);
			int fromX = view.getViewportOffsetX() + view.getChildOffset(page);
			int toX = view.getViewportOffsetX() + view.getChildOffset(page + step);
			AnimatorSet running = (AnimatorSet) pageView.getTag(R.id.page_animator);
			if (running != null)
				running.cancel();
			// The page starts displaced by the gap between the two offsets and animates back to 0.
			pageView.setTranslationX(fromX - toX);
			AnimatorSet slide = new AnimatorSet();
			slide.setDuration(view.reorderDuration);
			slide.playTogether(ObjectAnimator.ofFloat(pageView, "translationX", 0.0F));
			slide.start();
			pageView.setTag(R.id.page_animator, slide);
		}

		view.removeView(view.dragView);
		view.onPageRemoved(view.dragView, false);
		view.addView(view.dragView, fromPage);
		view.onPageAdded(view.dragView, fromPage);
		view.dragTargetPage = -1;
		if (view.pageIndicator != null)
			view.pageIndicator.setActiveMarker(view.getNextPage());
	}
}
