/*
 * Content observer that calls updateBadge(0) on the view for each change it is notified of, using
 * the given handler.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.database.ContentObserver;
import android.os.Handler;

class ViewRefreshObserver extends ContentObserver {
    final CustomizeItemRecvAppView view;

    public ViewRefreshObserver(CustomizeItemRecvAppView view, Handler handler) {
        super(handler);
        this.view = view;
    }


    public void onChange(boolean selfChange) {
        view.updateBadge(0);
    }

}
