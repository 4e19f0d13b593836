/*
 * Walks the given item snapshot and clears the listeners of every folder in it, so the old
 * launcher's folder views stop hearing model changes. Other item kinds are left untouched.
 */
package cm.theme.wallpaper.hola.launcher.model;

import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;

import java.util.ArrayList;

/**
 * Unbinds a snapshot of the workspace items from the views of a launcher that goes away: the
 * folders drop their listeners.
 */
class UnbindFoldersTask implements Runnable {
    final LauncherModel model;
    final ArrayList<ItemInfo> items;
    final ArrayList<WidgetInfo> widgets;

    UnbindFoldersTask(LauncherModel model, ArrayList<ItemInfo> items, ArrayList<WidgetInfo> widgets) {
        this.model = model;
        this.items = items;
        this.widgets = widgets;
    }

    @Override
    public void run() {
        // Iterates the list it was given without a lock, so that list must not change while the
        // task runs or the iterator throws.
        for (ItemInfo item : items) {
            if (item instanceof FolderInfo) {
                ((FolderInfo) item).unbind();
            }
        }
    }
}
