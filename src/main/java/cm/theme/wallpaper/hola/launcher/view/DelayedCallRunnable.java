package cm.theme.wallpaper.hola.launcher.view;

/**
 * Triggers a forced controller update, update(true), when this runnable is run.
 */
class DelayedCallRunnable implements Runnable {

	final WidgetController owner;

	DelayedCallRunnable(WidgetController widgetcontroller) {
		owner = widgetcontroller;
	}

	public void run() {
		owner.update(true);
	}
}
