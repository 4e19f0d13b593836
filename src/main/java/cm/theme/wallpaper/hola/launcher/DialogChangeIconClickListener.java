/*
 * Neutral-button listener of the remove dialog for an AppInfo item. showChangeIcon stores the item
 * in launcher.changeIconItem, so the answer that arrives later in onNewIntent is applied to it.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.DialogInterface;

import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;

/**
 * The item dialog's change-icon button: opens ChangeIconActive for the item.
 */
class DialogChangeIconClickListener implements DialogInterface.OnClickListener {

    final Launcher launcher;
    final AppInfo item;

    DialogChangeIconClickListener(Launcher launcher, AppInfo item) {
        this.launcher = launcher;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.showChangeIcon(item);
    }
}
