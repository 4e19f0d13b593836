/*
 * Forwards a tap on either folder edit button to Folder.startEdit. add is true for the add button
 * and false for the remove button.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.view.View;

/**
 * The folder panel's add and remove buttons.
 */
class FolderEditClickListener implements View.OnClickListener {

    final Folder folder;
    final boolean add;

    FolderEditClickListener(Folder folder, boolean add) {
        this.folder = folder;
        this.add = add;
    }

    @Override
    public void onClick(View v) {
        folder.startEdit(add);
    }
}
