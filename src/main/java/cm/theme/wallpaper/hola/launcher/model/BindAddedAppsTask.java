/*
 * Runnable that delivers a BindCallbacksTask's items to bindAppsAdded as added apps, leaving new
 * screens and workspace items null.
 */
package cm.theme.wallpaper.hola.launcher.model;

class BindAddedAppsTask implements Runnable {
	final BindCallbacksTask task;

	BindAddedAppsTask(BindCallbacksTask pTask) {
		task = pTask;
	}

	@Override
	public void run() {
		Callbacks callbacks = task.model.getCallbacks();
		// Binds only if the callbacks captured at creation are still bound; stale ones receive
		// nothing.
		if ((task.callbacks == callbacks) && (callbacks != null)) {
			task.callbacks.bindAppsAdded(null, null, null, task.items);
		}
	}
}
