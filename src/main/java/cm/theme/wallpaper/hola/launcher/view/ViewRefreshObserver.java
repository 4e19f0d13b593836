package cm.theme.wallpaper.hola.launcher.view;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Any change to the observed content refreshes the badge with argument 0, on the Handler's thread.
 */
class ViewRefreshObserver extends ContentObserver {
    final CustomizeItemRecvAppView view;

    public ViewRefreshObserver(CustomizeItemRecvAppView customizeitemrecvappview, Handler handler) {
        super(handler);
        view = customizeitemrecvappview;
    }


    public void onChange(boolean flag) {
        view.updateBadge(0);
    }

}
