/*
 * Receives the result of the fragment's wallpaper fetch and binds the grid. On success it saves
 * total and mixId as the fragment's paging values. In every case it appends the cached wallpapers
 * to items, adds ad placeholders when showAds is set, builds a new adapter and installs
 * LoadedItemClickListener.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.WallpaperModel;

import java.util.ArrayList;

class WallpaperLoadCallback implements WallpaperListCallback {

    final WallpaperListFragment fragment;

    WallpaperLoadCallback(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWallpapersLoaded(boolean success, int cateId, int total, long mixId) {
        if (success) {
            this.fragment.nextStart = total;
            this.fragment.nextCursor = mixId;
        }

        ArrayList<WallpaperModel> items = this.fragment.getCachedWallpapers();
        // items is appended to, not cleared, so the cache's entries land after anything already
        // there.
        this.fragment.items.addAll(items);

        if (this.fragment.showAds) {
            this.fragment.addAds();
        }

        if (this.fragment.activity != null) {
            this.fragment.adapter = new WallpaperAdapter(this.fragment, this.fragment.activity, this.fragment.items);
        } else {
            this.fragment.adapter = new WallpaperAdapter(this.fragment, this.fragment.getActivity(), this.fragment.items);
        }
        this.fragment.gridView.setAdapter(this.fragment.adapter);
        this.fragment.gridView.setOnItemClickListener(new LoadedItemClickListener(this));
    }
}
