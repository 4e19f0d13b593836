/*
 * Handles a tap on the popup's single item. It closes the popup, switches the launcher's app list
 * to A–Z mode, refreshes the list and saves APPLICATION_LIST_MODE as true.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.widget.PopupWindow;

class AZModeClickListener implements View.OnClickListener {

    final PopupWindow window;
    final AZModeMenuShower owner;

    AZModeClickListener(AZModeMenuShower owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (window.isShowing()) {
            window.dismiss();
        }
        owner.launcher.switchToAZMode();
        owner.launcher.refreshAZList();

        // NormalModeClickListener writes false under this same key, so the one preference holds
        // whichever list mode was chosen last.
        owner.launcher.prefs.edit().putBoolean("APPLICATION_LIST_MODE", true).apply();
    }

}
