/*
 * Dialog button handler that asks the workspace to bind the item identified by name. The name is
 * fixed at construction, so one listener instance serves exactly one item.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.DialogInterface;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;

class DialogSourceClickListener implements DialogInterface.OnClickListener {

    final String name;
    final Launcher launcher;

    DialogSourceClickListener(Launcher launcher, String name) {
        this.launcher = launcher;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Binds the named item through the shared UserHandleCompat instance, whichever button was
        // pressed.
        UserHandleCompat cb = UserHandleCompat.myUserHandle();
        launcher.workspace.bindItem(name, cb);
    }

}
