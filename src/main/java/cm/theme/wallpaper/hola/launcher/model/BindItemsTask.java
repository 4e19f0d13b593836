/*
 * Binds a list of items to the model's callbacks when run, reading the callbacks at run time and
 * doing nothing if none are set.
 */
package cm.theme.wallpaper.hola.launcher.model;

import java.util.ArrayList;

class BindItemsTask implements Runnable {
	final LauncherModel model;
	final ArrayList items;

	BindItemsTask(LauncherModel pModel, ArrayList pItems) {
		model = pModel;
		items = pItems;
	}

	@Override
	public void run() {
		Callbacks callbacks = model.getCallbacks();
		if (callbacks != null) {
			callbacks.bindItems(items);
		}
	}
}
