/*
 * Runs the given callback first, then calls finishAction on the PagedView.
 */
package cm.theme.wallpaper.hola.launcher.view;

class PagedViewFinishRunnable implements Runnable
{

	final PagedView view;
	final Runnable onFinish;

	PagedViewFinishRunnable(PagedView pagedView, Runnable onFinish)
	{
		view = pagedView;
		this.onFinish = onFinish;
	}

	public void run()
	{
		onFinish.run();
		view.finishAction();
	}
}
