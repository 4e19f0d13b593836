/*
 * Runnable that defers LauncherModel.checkItemInfo for one id and item, holding sBgLock so the
 * model's maps cannot change during the check.
 */
package cm.theme.wallpaper.hola.launcher.model;

import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

/**
 * Checks on the loader thread that the item still matches the model's item of the same id.
 */
class CheckItemTask implements Runnable {
    final long id;
    final ItemInfo item;
    /**
     * Call stack captured by whoever created the task, handed to checkItemInfo unchanged.
     */
    final StackTraceElement[] stack;

    CheckItemTask(long id, ItemInfo item, StackTraceElement[] stack) {
        this.id = id;
        this.item = item;
        this.stack = stack;
    }

    @Override
    public void run() {
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.checkItemInfo(id, item, stack);
        }
    }
}
