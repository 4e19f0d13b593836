/*
 * Feeds the fragment's grid from a list of WallpaperModel. getView reuses recycled cells through a
 * ViewHolder tag. Each cell shows either the wallpaper or, for an empty placeholder, an ad for
 * that placeholder's slot.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.WallpaperModel;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.views.WallpaperItemView;

import java.util.ArrayList;

class WallpaperAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<WallpaperModel> items;
    final WallpaperListFragment fragment;

    public WallpaperAdapter(WallpaperListFragment fragment, Context context, ArrayList items) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        // The list reference is kept, not copied, so items added to the fragment's list appear
        // after notifyDataSetChanged.
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // Ids are just positions, so they shift when addAds inserts placeholders.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        WallpaperModel item = this.items.get(position);
        ViewHolder holder;
        // For placeholders, addAds sets this position to 0 or 1, which picks the ad slot; for
        // wallpapers the value is not used.
        int adSlot = item.getPosition();
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.wallpaper_item_layout, null);
            holder = new ViewHolder();
            holder.itemView = (WallpaperItemView) convertView.findViewById(R.id.wallpaperItemView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (item.empty) {

            holder.itemView.showAd(adSlot);
        } else {
            holder.itemView.setModel(item);
        }
        return convertView;
    }
}
