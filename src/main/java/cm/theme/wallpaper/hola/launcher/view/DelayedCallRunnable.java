/*
 * Task that calls update(true) on its WidgetController when run.
 */
package cm.theme.wallpaper.hola.launcher.view;

class DelayedCallRunnable implements Runnable {

	final WidgetController owner;

	DelayedCallRunnable(WidgetController owner) {
		this.owner = owner;
	}

	public void run() {
		owner.update(true);
	}
}
