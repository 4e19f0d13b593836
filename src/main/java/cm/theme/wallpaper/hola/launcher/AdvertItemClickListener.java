/*
 * Opens the intent carried by one advert item, starting it through the MoreActivity held by the
 * adapter that created this listener.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.advert.AdvertItem;

class AdvertItemClickListener implements View.OnClickListener {

    final AdvertGridAdapter adapter;
    final AdvertItem item;

    AdvertItemClickListener(AdvertGridAdapter adapter, AdvertItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        Intent intent = item.getIntent();
        adapter.activity.startActivity(intent);
    }
}
