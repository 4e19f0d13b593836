/*
 * Removes the captured view from the launcher's screen when the dialog it is attached to reports a
 * click. Neither the dialog nor the button index is read.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.DialogInterface;
import android.view.View;

class DialogRemoveClickListener implements DialogInterface.OnClickListener {

    final View view;
    final Launcher launcher;

    DialogRemoveClickListener(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.removeItemFromScreen(view);
    }

}
