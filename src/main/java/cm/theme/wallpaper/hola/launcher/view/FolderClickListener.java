/*
 * On click, asks the folder item view for its Folder and opens it.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.view.folder.Folder;

/**
 * Opens the folder panel of a folder item view.
 */
class FolderClickListener implements View.OnClickListener {

    final CustomizeItemFolderView view;

    FolderClickListener(CustomizeItemFolderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Folder folder = view.getFolder();
        // A view with no folder ignores the click.
        if (folder != null) {
            folder.open();
        }
    }
}
