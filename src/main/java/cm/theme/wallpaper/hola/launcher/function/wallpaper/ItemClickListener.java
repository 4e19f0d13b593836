/*
 * Handles taps on the fragment's wallpaper grid when that grid was bound from the cache. A real
 * wallpaper opens WallpaperImageShowActivity with the category's list, and a toast appears instead
 * when there is no network.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.WallpaperModel;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final WallpaperListFragment fragment;

    ItemClickListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WallpaperModel item = (WallpaperModel) parent.getItemAtPosition(position);
        // Ad placeholders are marked empty, so tapping them does nothing.
        if (!item.empty) {
            if (NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
                Intent intent = new Intent(this.fragment.getActivity(), WallpaperImageShowActivity.class);
                Bundle bundle = new Bundle();
                // The whole cached list goes along so the viewer can page through it, and the
                // viewer locates the tapped item by thumbUrl.
                bundle.putSerializable("wallpaperItems", this.fragment.getCachedWallpapers());
                bundle.putSerializable("wallpaper", item);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.fragment.startActivity(intent);
                // Returning here skips the no-network toast below.
                return;
            }
            Toast.makeText(this.fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
        }
    }
}
