/*
 * Fires a short press only while the static shortPressTarget is empty. The triggered flag is set
 * even when no listener exists.
 */
package cm.theme.wallpaper.hola.launcher.view;

class PagedViewWidgetRunnable implements Runnable{
	final PagedViewWidget widget;

	PagedViewWidgetRunnable(PagedViewWidget widget) {
		this.widget = widget;
	}

	public void run() {
		if (PagedViewWidget.shortPressTarget == null) {
			if (widget.shortPressListener != null) {
				widget.shortPressListener.onShortPress(widget);
				PagedViewWidget.shortPressTarget = widget;
			}
			widget.shortPressTriggered = true;
		}
	}
}
