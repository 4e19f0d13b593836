/*
 * Runs when FolderIcon's hover alarm fires. The folder opens only if an item is still pending over
 * the icon and the folder exists and has not been destroyed by losing its last app.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import cm.theme.wallpaper.hola.launcher.control.OnAlarmListener;
import cm.theme.wallpaper.hola.launcher.utils.Alarm;

/**
 * When an app has hovered over a folder icon long enough, opens the folder so that the item can
 * be dropped inside.
 */
class OpenFolderAlarmListener implements OnAlarmListener {
    final FolderIcon icon;

    OpenFolderAlarmListener(FolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onAlarm(Alarm alarm) {
        if (icon.mPendingItem != null && icon.mFolder != null && !icon.mFolder.isDestroyed()) {
            // open itself ignores a folder that is already open.
            icon.mFolder.open();
        }
    }
}
