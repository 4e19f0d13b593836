/*
 * The final step of a fly-in: it removes the item from the icon's pending items, shows it in the
 * folder and redraws the icon.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;

/**
 * Shows an item that flew into a folder once the fly-in is over.
 */
class AddItemRunnable implements Runnable {
    final FolderIcon icon;
    final AppInfo info;

    AddItemRunnable(FolderIcon icon, AppInfo info) {
        this.icon = icon;
        this.info = info;
    }

    @Override
    public void run() {
        icon.mPendingItems.remove(info);
        icon.mFolder.showItem(info);
        // Invalidated last, so the redraw sees both the pending removal and the shown item.
        icon.invalidate();
    }
}
