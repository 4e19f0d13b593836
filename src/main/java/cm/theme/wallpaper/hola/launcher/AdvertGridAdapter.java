/*
 * Binds a list of AdvertItem objects to grid cells for MoreActivity. Each cell shows the item's
 * title and icon. Tapping the icon hands that item to an AdvertItemClickListener, which starts the
 * item's intent.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.model.advert.AdvertItem;

import java.util.List;

class AdvertGridAdapter extends BaseAdapter {

    /**
     * Kept so that click listeners can start activities through it, since AdvertItemClickListener
     * reads adapter.activity.
     */
    final MoreActivity activity;
    List<AdvertItem> items;

    Context context;

    public AdvertGridAdapter(MoreActivity activity,  Context context,  List items) {
        this.activity = activity;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled cell passed in by the grid is reused. Only a null view is inflated, and it is
        // inflated without a parent.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.grid_layout_advert_item, null);
        }

        AdvertItem item = items.get(position);

        ImageView icon = (ImageView) view.findViewById(R.id.grid_item_img);
        TextView title = (TextView) view.findViewById(R.id.grid_item_text);

        title.setText(item.getTitle());
        icon.setImageDrawable(item.getIcon());
        icon.setOnClickListener(new AdvertItemClickListener(this, item));

        return view;
    }

}
