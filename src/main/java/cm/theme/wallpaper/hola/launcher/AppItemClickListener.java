/*
 * Handles a tap on an app cell using the install state captured at bind time. An installed app is
 * launched by an explicit component intent. Otherwise the download URL goes to
 * BitmapLoader.installApp with the application context, and MoreActivity is finished.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.advert.AdvertApp;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

class AppItemClickListener implements View.OnClickListener {
    final AppGridAdapter adapter;
    final boolean installed;
    final AdvertApp item;

    AppItemClickListener(AppGridAdapter adapter, boolean installed, AdvertApp item) {
        this.adapter = adapter;
        this.installed = installed;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (installed) {
            Intent intent = new Intent();
            // The intent has only a component set and no action.
            intent.setComponent(item.getComponent());
            adapter.activity.startActivity(intent);
        } else {
            Context context = adapter.activity.getApplicationContext();
            BitmapLoader.installApp(context, item.getDownloadUrl());
            adapter.activity.finish();
        }
    }
}
