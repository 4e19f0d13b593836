/*
 * Dialog button handler that builds a market intent from packageName and passes it to
 * launcher.startAppSlotIntent. The host view and widget info captured at construction are passed
 * along with it. One listener serves one package, because every value is fixed when the listener
 * is built.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.DialogInterface;

import cm.theme.wallpaper.hola.launcher.model.LauncherModel;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;
import cm.theme.wallpaper.hola.launcher.view.ItemHostView;

/**
 * Starts the market page of packageName for the item's slot. Which dialog button was pressed is
 * ignored.
 */
class DialogItemClickListener implements DialogInterface.OnClickListener {

    final ItemHostView view;
    final String packageName;
    final WidgetInfo item;
    final Launcher launcher;

    DialogItemClickListener(Launcher launcher, ItemHostView view, String packageName, WidgetInfo item) {
        this.launcher = launcher;
        this.view = view;
        this.packageName = packageName;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.startAppSlotIntent(view, LauncherModel.createMarketIntent(packageName), item);
    }

}
