/*
 * Tells the model's current callbacks that a package changed, reading them at run time and
 * skipping the notice when none are set.
 */
package cm.theme.wallpaper.hola.launcher.model;

class PackageChangedTask implements Runnable {
	final LauncherModel model;
	final String packageName;

	PackageChangedTask(LauncherModel pModel, String pPackageName) {
		model = pModel;
		packageName = pPackageName;
	}

	@Override
	public void run() {
		Callbacks callbacks = model.getCallbacks();
		if (callbacks != null) {
			callbacks.bindPackageChanged(packageName);
		}
	}
}
