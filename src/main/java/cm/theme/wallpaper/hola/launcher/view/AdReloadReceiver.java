/*
 * BroadcastReceiver bound to one CustomizeItemAppView. On each broadcast it reloads that view's ad
 * view, if one exists, and redraws the tile.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of "ad_shortcutview_reload" for an ad tile (style 1101): reloads the tile's ad view, which
 * binds the newly loaded ad.
 */
class AdReloadReceiver extends BroadcastReceiver {

    final CustomizeItemAppView view;

    AdReloadReceiver(CustomizeItemAppView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A tile without an ad view ignores the broadcast.
        if (view.adView != null) {
            view.adView.reloadAd();
            view.invalidate();
        }
    }
}
