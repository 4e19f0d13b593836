package cm.theme.wallpaper.hola.launcher;

import android.content.DialogInterface;

import cm.theme.wallpaper.hola.launcher.model.LauncherModel;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;
import cm.theme.wallpaper.hola.launcher.view.ItemHostView;

/**
 * Adds item to view with a market intent built from key. Which dialog button was pressed is
 * ignored.
 */
class DialogItemClickListener implements DialogInterface.OnClickListener {

    final ItemHostView view;
    final String key;
    final WidgetInfo item;
    final Launcher launcher;

    DialogItemClickListener(Launcher launcher, ItemHostView view, String key, WidgetInfo item) {
        this.launcher = launcher;
        this.view = view;
        this.key = key;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.addAppItem(view, LauncherModel.createMarketIntent(key), item);
    }

}
