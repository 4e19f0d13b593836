/*
 * Hands the picker's chosen apps on through a static field and a broadcast, then resets the
 * picker's selection.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.provider.AdState;

import java.util.ArrayList;

/**
 * The picker's button: puts the tapped apps in AdState.allApps and broadcasts call_back_type 1003,
 * on which the private-app screen adds them (CallbackReceiver).
 */
class SelectConfirmClickListener implements View.OnClickListener {
    final PagerViewSelectApp pagerView;

    SelectConfirmClickListener(PagerViewSelectApp pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onClick(View v) {
        // Takes a copy because selectedApps is cleared on the next line. Without the copy, the
        // receiver would find an empty list.
        AdState.allApps = new ArrayList<AppItem>(pagerView.selectedApps);
        pagerView.selectedApps.clear();
        // Sends an implicit broadcast on the app's action string. call_back_type 1003 tells the
        // receiver which handling to run.
        Intent intent = new Intent("cm.theme.wallpaper.hola.launcher.action");
        intent.putExtra("call_back_type", 1003);
        pagerView.getContext().sendBroadcast(intent);
    }
}
