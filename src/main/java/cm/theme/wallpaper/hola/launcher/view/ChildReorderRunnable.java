/*
 * Animates the pages of a PagedView to close the gap left by a child, then removes that child.
 * Offsets are measured while the child is still attached. Each affected page is shifted back to
 * its old slot through translationX, then animated to zero while its alpha goes to 1. The whole
 * set runs for removeDuration, and ReorderEndListener completes the update.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.R;

import java.util.ArrayList;

class ChildReorderRunnable implements Runnable
{

	final PagedView view;
	final View child;

	ChildReorderRunnable(PagedView pagedView, View child)
	{
		view = pagedView;
		this.child = child;
	}

	public void run()
	{
		int index = view.indexOfChild(child);
		view.getVisiblePages(view.visiblePages);
		// Equal first and last visible indexes mean a single page is shown. That case always
		// slides right, starting from page 0.
		boolean onePageVisible = view.visiblePages[0] == view.visiblePages[1];
		// pages before the removed child slide right, otherwise later pages slide left
		boolean slideRight = onePageVisible ? true : index > view.visiblePages[0];
		if (slideRight)
			view.setCurrentPageIndex(index - 1);
		int firstVisible;
		if (onePageVisible)
			firstVisible = 0;
		else
			firstVisible = view.visiblePages[0];
		// Clamped to the last existing page.
		int lastVisible = Math.min(view.visiblePages[1], view.getPageCount() - 1);
		// Example: with pages 2..4 visible and the child at 3, page 2 slides right. With the child
		// at 2, pages 3..4 slide left.
		int first;
		if (slideRight)
			first = firstVisible;
		else
			first = index + 1;
		int last;
		if (slideRight)
			last = index - 1;
		else
			last = lastVisible;
		ArrayList<Animator> animators = new ArrayList<Animator>();
		for (int page = first; page <= last; page++)
		{
			View pageView = view.getChildAt(page);
			int fromX;
			int toX;
			if (!slideRight)
			{
				// Each later page starts one slot to the right of its place. With offsets 0, 500
				// and 1000, page 2 starts at +500 and then moves to 0.
				fromX = view.getChildOffset(page) - view.getChildOffset(page - 1);
				toX = 0;
			} else
			{
				// Page 0 has no previous slot, so its start is placed one page width plus the
				// spacing before it.
				if (page == 0)
					fromX = view.getViewportOffsetX() + view.getChildOffset(page) - view.getPageWidth(page) - view.pageSpacing;
				else
					fromX = view.getViewportOffsetX() + view.getChildOffset(page - 1);
				toX = view.getViewportOffsetX() + view.getChildOffset(page);
			}
			// Any slide still running on this page is cancelled, so two animators never drive it
			// at once.
			AnimatorSet running = (AnimatorSet) pageView.getTag(R.id.page_animator);
			if (running != null)
				running.cancel();
			// Alpha is raised to at least 0.01 before the fade to 1 begins.
			pageView.setAlpha(Math.max(pageView.getAlpha(), 0.01F));
			pageView.setTranslationX(fromX - toX);
			AnimatorSet slide = new AnimatorSet();
			slide.playTogether(ObjectAnimator.ofFloat(pageView, "translationX", 0.0F),
					ObjectAnimator.ofFloat(pageView, "alpha", 1.0F));
			animators.add(slide);
			pageView.setTag(R.id.page_animator, slide);
		}

		AnimatorSet all = new AnimatorSet();
		all.playTogether(animators);
		all.setDuration(view.removeDuration);
		all.addListener(new ReorderEndListener(this));
		all.start();
		view.removeView(child);
		view.onPageRemoved(child, true);
	}
}
