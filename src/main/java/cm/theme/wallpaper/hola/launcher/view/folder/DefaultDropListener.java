package cm.theme.wallpaper.hola.launcher.view.folder;

import cm.theme.wallpaper.hola.launcher.control.DropListener;
import cm.theme.wallpaper.hola.launcher.utils.AnimationDelayer;

/**
 * When an app has hovered over a folder icon long enough, opens the folder so that the item can
 * be dropped inside.
 */
class DefaultDropListener implements DropListener {
    final FolderIcon icon;

    DefaultDropListener(FolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onAlarm(AnimationDelayer alarm) {
        if (icon.mPendingItem != null && icon.mFolder != null && !icon.mFolder.isDestroyed()) {
            icon.mFolder.open();
        }
    }
}
