/*
 * Click handler holding a MemoryClearWidget4, named for its number bar. Every tap calls the
 * widget's startRefresh.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.view.View;

class MemoryClearWidget4NumberBarRefreshClick implements View.OnClickListener {
    final MemoryClearWidget4 owner;

    MemoryClearWidget4NumberBarRefreshClick(MemoryClearWidget4 memoryClearWidget4) {
        owner = memoryClearWidget4;
    }

    @Override
    public void onClick(View view) {
        // Starts a refresh on the owner, the same as the other refresh listeners.
        owner.startRefresh();
    }
}
