/*
 * Carries one bind request to the launcher as a kind code plus up to three untyped arguments,
 * which run casts to the parameter types of the matching Callbacks method. LoaderTask builds these
 * through its post method and captures the Callbacks that are current at that moment. The identity
 * check in run then turns a bind meant for a replaced launcher screen into a no-op.
 */
package cm.theme.wallpaper.hola.launcher.model;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One call on the launcher's Callbacks, posted by the loader and the package tasks to the main
 * thread. It is dropped when other callbacks have been set since it was made. ADDED takes new
 * screens, items and apps (a, b, c).
 */
class CallbackTask implements Runnable {
    /**
     * Kind codes read by run's switch; a value outside 0 to 10 makes run do nothing.
     */
    static final int START = 0, SCREENS = 1, ITEMS = 2, FOLDERS = 3, WIDGET = 4, FINISH = 5,
            ALL_APPS = 6, ADDED = 7, APPS_UPDATED = 8, SHORTCUTS_CHANGED = 9, REMOVED = 10;
    final LauncherModel model;
    final Callbacks callbacks;
    final int kind;
    /**
     * Untyped so one class serves all kinds. An argument of the wrong type for its kind shows up
     * as a ClassCastException only when run executes.
     */
    final Object a, b, c;

    CallbackTask(LauncherModel model, Callbacks callbacks, int kind, Object a, Object b, Object c) {
        this.model = model;
        this.callbacks = callbacks;
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Compared by identity, so a task made with null callbacks, or with callbacks that have
        // since been replaced on the model, is dropped without notice.
        if (callbacks == null || callbacks != model.getCallbacks()) {
            return;
        }
        switch (kind) {
            case START:
                callbacks.startBinding();
                break;
            case SCREENS:
                callbacks.bindScreens((ArrayList) a);
                break;
            case ITEMS:
                // The whole list is bound in one call, from index 0 to its size, without forced
                // animation; a null list would throw here.
                callbacks.bindItems((ArrayList) a, 0, ((ArrayList) a).size(), false);
                break;
            case FOLDERS:
                callbacks.bindMap((HashMap) a);
                break;
            case WIDGET:
                callbacks.bindWidget((WidgetInfo) a);
                break;
            case FINISH:
                callbacks.finishBinding(false);
                break;
            case ALL_APPS:
                callbacks.bindAllApplications((ArrayList) a);
                break;
            case ADDED:
                // The animated list is always null on this path. a, b and c may each be null;
                // LoaderTask.bindAddedItems passes only b.
                callbacks.bindAppsAdded((ArrayList) a, (ArrayList) b, null, (ArrayList) c);
                break;
            case APPS_UPDATED:
                callbacks.bindItemList((ArrayList) a);
                break;
            case SHORTCUTS_CHANGED:
                callbacks.bindItemsWithCallback((ArrayList) a, (ArrayList) b, (UserHandleCompat) c);
                break;
            case REMOVED:
                // The reason argument is always 0 on this path.
                callbacks.bindPageItemsWithCallback((ArrayList) a, (ArrayList) b, (UserHandleCompat) c, 0);
                break;
        }
    }
}
