/*
 * Keeps a launcher and one folder item view together; both are set once in the constructor and
 * never changed.
 */
package cm.theme.wallpaper.hola.launcher.view;

import cm.theme.wallpaper.hola.launcher.Launcher;

/**
 * Drag handling of a folder item view; it holds the launcher and the folder view it serves.
 */
class FolderDragHandler {

    final Launcher launcher;
    final CustomizeItemFolderView view;

    FolderDragHandler(Launcher launcher, CustomizeItemFolderView view) {
        this.launcher = launcher;
        this.view = view;
    }
}
