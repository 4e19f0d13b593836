package cm.theme.wallpaper.hola.launcher.model;

import java.util.ArrayList;

class BindCallbacksTask implements Runnable {
    final LauncherModel model;
    final Callbacks callbacks;
    final ArrayList items;

    BindCallbacksTask(LauncherModel pModel, Callbacks pCallbacks, ArrayList pItems) {
        model = pModel;
        callbacks = pCallbacks;
        items = pItems;
    }

    @Override
    public void run() {
        // Binding is handed to the main thread, where the views live. BindAddedAppsTask there checks
        // that the captured callbacks are still current.
        model.mWorker.post(new BindAddedAppsTask(this));
    }
}
