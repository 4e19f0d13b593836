/*
 * FolderInfo calls these on each listener in the order the listeners were added, after it changes
 * its contents or title.
 */
package cm.theme.wallpaper.hola.launcher.model.item;

import cm.theme.wallpaper.hola.launcher.view.Workspace;

/**
 * Told of every change to a folder's contents and title.
 */
public interface FolderListener {
    void onAdd(AppInfo item);

    void onRemove(AppInfo item, Workspace workspace);

    void onUpdate(AppInfo item, Workspace workspace);

    void onTitleChanged(CharSequence title);

    void onItemsChanged();
}
