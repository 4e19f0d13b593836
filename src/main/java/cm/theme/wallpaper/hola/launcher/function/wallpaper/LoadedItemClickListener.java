/*
 * Does the same as ItemClickListener, but for a grid bound after a fetch, and it reaches the
 * fragment through the WallpaperLoadCallback that installed it. A real wallpaper opens
 * WallpaperImageShowActivity, and a toast appears when the network is unavailable.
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

class LoadedItemClickListener implements AdapterView.OnItemClickListener {

    final WallpaperLoadCallback loadCallback;

    LoadedItemClickListener(WallpaperLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WallpaperModel item = (WallpaperModel) parent.getItemAtPosition(position);
        // Empty items are the ad slots inserted by addAds, so taps on them are ignored.
        if (!item.empty) {
            if (NetworkUtils.isNetworkAvailable(this.loadCallback.fragment.getActivity())) {
                Intent intent = new Intent(this.loadCallback.fragment.getActivity(), WallpaperImageShowActivity.class);
                Bundle bundle = new Bundle();
                // Both extras are Serializable, and the viewer reads them back under these same
                // two keys.
                bundle.putSerializable("wallpaperItems", this.loadCallback.fragment.getCachedWallpapers());
                bundle.putSerializable("wallpaper", item);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.loadCallback.fragment.startActivity(intent);
                // Returning skips the toast, which is reached only when the network check fails.
                return;
            }
            Toast.makeText(this.loadCallback.fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
        }
    }
}
