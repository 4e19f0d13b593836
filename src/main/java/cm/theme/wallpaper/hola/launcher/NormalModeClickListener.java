/*
 * Handles a tap on the normal-mode popup item. It closes the popup, switches the launcher's app
 * list to normal mode, refreshes the list and saves APPLICATION_LIST_MODE as false.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.widget.PopupWindow;

class NormalModeClickListener implements View.OnClickListener {

    final PopupWindow window;
    final PopupMenuShower owner;

    NormalModeClickListener(PopupMenuShower owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (window.isShowing()) {
            window.dismiss();
        }
        owner.launcher.switchToNormalMode();
        owner.launcher.refreshNormalList();

        // AZModeClickListener writes true under this same key, so the one preference holds
        // whichever list mode was chosen last.
        owner.launcher.prefs.edit().putBoolean("APPLICATION_LIST_MODE", false).apply();
    }

}
