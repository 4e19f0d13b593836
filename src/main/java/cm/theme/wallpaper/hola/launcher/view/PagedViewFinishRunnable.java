package cm.theme.wallpaper.hola.launcher.view;

/**
 * onFinish must be non-null. If it throws, finishAction is not reached.
 */
class PagedViewFinishRunnable implements Runnable
{

	final PagedView view;
	final Runnable onFinish;

	PagedViewFinishRunnable(PagedView pagedview, Runnable runnable)
	{
		super();
		view = pagedview;
		onFinish = runnable;
	}

	public void run()
	{
		onFinish.run();
		view.finishAction();
	}
}
