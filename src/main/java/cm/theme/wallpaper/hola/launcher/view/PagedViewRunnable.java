/*
 * Task that calls completePageUpdate on its PagedView.
 */
package cm.theme.wallpaper.hola.launcher.view;

class PagedViewRunnable implements Runnable
{

	final PagedView view;

	PagedViewRunnable(PagedView pagedView)
	{
		view = pagedView;
	}

	public void run()
	{
		view.completePageUpdate();
	}
}
