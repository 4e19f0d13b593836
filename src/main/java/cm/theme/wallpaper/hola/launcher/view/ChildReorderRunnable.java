package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.R;

import java.util.ArrayList;

/**
 * Animates the neighbours of child into the gap, then removes child.
 */
class ChildReorderRunnable implements Runnable
{

	final PagedView view;
	final View child;

	ChildReorderRunnable(PagedView pagedview, View view1)
	{
		super();
		view = pagedview;
		child = view1;
	}

	public void run()
	{
		int i = view.indexOfChild(child);
		view.getVisiblePages(view.visiblePages);
		// Equal entries mean only one page is visible.
		boolean flag = view.visiblePages[0] == view.visiblePages[1];
		// pages before the removed child slide right, otherwise later pages slide left
		boolean flag1 = flag ? true : i > view.visiblePages[0];
		if (flag1)
			view.setCurrentPageIndex(i - 1);
		int j;
		if (flag)
			j = 0;
		else
			j = view.visiblePages[0];
		// The last page is clamped to the final valid index.
		int k = Math.min(view.visiblePages[1], -1 + view.getPageCount());
		int l;
		if (flag1)
			l = j;
		else
			l = i + 1;
		int i1;
		if (flag1)
			i1 = i - 1;
		else
			i1 = k;
		ArrayList arraylist = new ArrayList();
		for (int j1 = l; j1 <= i1; j1++)
		{
			View view1 = view.getChildAt(j1);
			int k1;
			int l1;
			if (!flag1)
			{
				k1 = view.getChildOffset(j1) - view.getChildOffset(j1 - 1);
				l1 = 0;
			} else
			{
				// Page 0 has no previous page, so its start is one page width plus spacing to the
				// left.
				if (j1 == 0)
					k1 = view.getViewportOffsetX() + view.getChildOffset(j1) - view.getPageWidth(j1) - view.pageSpacing;
				else
					k1 = view.getViewportOffsetX() + view.getChildOffset(j1 - 1);
				l1 = view.getViewportOffsetX() + view.getChildOffset(j1);
			}
			AnimatorSet animatorset = (AnimatorSet) view1.getTag(R.id.page_animator);
			if (animatorset != null)
				animatorset.cancel();
			// Alpha is at least 0.01 before fading to 1, so no page starts fully invisible.
			view1.setAlpha(Math.max(view1.getAlpha(), 0.01F));
			view1.setTranslationX(k1 - l1);
			AnimatorSet animatorset1 = new AnimatorSet();
			animatorset1.playTogether(new Animator[]
			{ ObjectAnimator.ofFloat(view1, "translationX", new float[]
			{ 0.0F }), ObjectAnimator.ofFloat(view1, "alpha", new float[]
			{ 1.0F })
			});
			arraylist.add(animatorset1);
			view1.setTag(R.id.page_animator, animatorset1);
		}

		AnimatorSet animatorset2 = new AnimatorSet();
		animatorset2.playTogether(arraylist);
		animatorset2.setDuration(view.removeDuration);
		animatorset2.addListener(new ReorderEndListener(this));
		animatorset2.start();
		// Removal comes after the offsets are read and the animations start, so the offsets
		// describe the layout before removal.
		view.removeView(child);
		view.onPageRemoved(child, true);
	}
}
