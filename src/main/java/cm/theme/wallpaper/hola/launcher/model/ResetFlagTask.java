/*
 * Wakes threads waiting on this task and clears the model's flushing flag.
 */
package cm.theme.wallpaper.hola.launcher.model;

class ResetFlagTask implements Runnable {
	final LauncherModel model;

	ResetFlagTask(LauncherModel pModel) {
		model = pModel;
	}

	@Override
	public void run() {
		synchronized (this) {
			notifyAll();
			model.mFlushing = false;
		}
	}
}
