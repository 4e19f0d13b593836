/*
 * Click handler holding a MemoryClearWidget4, named for its gauge. Every tap calls the widget's
 * startRefresh.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.view.View;

class MemoryClearWidget4GaugeRefreshClick implements View.OnClickListener {
    final MemoryClearWidget4 owner;

    MemoryClearWidget4GaugeRefreshClick(MemoryClearWidget4 memoryClearWidget4) {
        owner = memoryClearWidget4;
    }

    @Override
    public void onClick(View view) {
        // Starts a refresh on the owner. The clicked view is not used.
        owner.startRefresh();
    }
}
