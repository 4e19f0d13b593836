/*
 * Finishes a folder-close animation. It resets the cell layout, removes the temporary folder icon
 * copy from the drag layer and makes the real icon visible again.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.view.CellLayout;
import cm.theme.wallpaper.hola.launcher.view.folder.FolderIcon;

class FolderCloseAnimListener extends AnimatorListenerAdapter {

    final Launcher launcher;
    final CellLayout layout;
    final FolderIcon icon;

    FolderCloseAnimListener(Launcher launcher, CellLayout layout, FolderIcon icon) {
        this.launcher = launcher;
        this.layout = layout;
        this.icon = icon;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Without a layout nothing happens: the icon's copy stays in dragLayer and the icon stays
        // hidden.
        if (layout != null) {
            layout.resetLayout();
            launcher.dragLayer.removeView(launcher.folderIconCopy);
            // icon is dereferenced without a null check, so it must be non-null whenever layout
            // is.
            icon.setVisibility(View.VISIBLE);
        }
    }

}
