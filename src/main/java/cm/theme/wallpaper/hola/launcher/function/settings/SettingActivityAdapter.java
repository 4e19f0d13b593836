/*
 * List adapter that turns SettingItem rows into views, picking one of four layouts by each item's
 * type. Its own list is filled only through setItems, which copies the caller's rows and notifies
 * the list; getItems exposes that same internal list for direct edits. getView follows the
 * view-holder pattern: a fresh row is inflated and its child views are cached in a tag, and a
 * recycled row reuses the cached holder.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;

import java.util.ArrayList;

public class SettingActivityAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Owned by the adapter; setItems replaces its contents rather than the reference, so getItems
     * callers see later updates.
     */
    private ArrayList<SettingItem> items;

    /**
     * Clears before copying, so the argument must be a different list from the one getItems
     * returns; passing that list would leave the adapter empty.
     */
    public void setItems(ArrayList<SettingItem> items) {
        this.items.clear();
        this.items.addAll(items);        this.notifyDataSetChanged();
    }

    public ArrayList<SettingItem> getItems() {
        return items;
    }

    public SettingActivityAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<SettingItem>();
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
        // Position doubles as the id, so ids do not follow an item across setItems calls.
        return position;
    }

    public SettingItem getSettingItem(int position) {
        return items.get(position);
    }

    /**
     * The item type is the view type, so every type constant must lie in 0 to getViewTypeCount
     * minus 1.
     */
    @Override
    public int getItemViewType(int position) {
        return getSettingItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Covers TOACTIVITY 0, JUST_SHOW 1, BLACK_LINE 2 and JUST_SHOW_ICON 3; adding a type means
        // raising this count.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // ListView only hands back a convertView of the same view type, which is why each case can
        // cast its tag to its own holder class.
        switch (getItemViewType(position)) {
            case SettingItem.JUST_SHOW: {// just show
                SettingItem item = getSettingItem(position);
                JustShowViewHolder holder = new JustShowViewHolder(
                        SettingActivityAdapter.this);
                // A null convertView means a new row: inflate it, look up the three child views
                // once and store them as the tag.
                if (convertView == null) {
                    convertView = inflater.inflate(
                            R.layout.setting_just_show, null);
                    holder.leftImage = (ImageView) convertView
                            .findViewById(R.id.setting_item_left_image);
                    holder.titleView = (TextView) convertView
                            .findViewById(R.id.setting_item_center_title);
                    holder.rightImage = (ImageView) convertView
                            .findViewById(R.id.setting_item_right_image);
                    convertView.setTag(holder);
                } else {
                    holder = (JustShowViewHolder) convertView.getTag();
                }
                // Views are refilled on every call because a recycled row still shows its previous
                // item.
                holder.leftImage.setImageResource(item.getIconRes());
                holder.titleView.setText(item.getTitle());
                holder.rightImage.setImageResource(item.getRightIconRes());
                break;
            }
            case SettingItem.TOACTIVITY: {// to activity
                SettingItem item = getSettingItem(position);
                ToActivityViewHolder holder = new ToActivityViewHolder(
                        SettingActivityAdapter.this);
                if (convertView == null) {
                    convertView = inflater.inflate(
                            R.layout.setting_to_activity, null);
                    holder.leftImage = (ImageView) convertView
                            .findViewById(R.id.setting_item_left_image);
                    holder.titleView = (TextView) convertView
                            .findViewById(R.id.setting_item_center_title);
                    holder.rightImage = (ImageView) convertView
                            .findViewById(R.id.setting_item_right_image);
                    convertView.setTag(holder);
                } else {
                    holder = (ToActivityViewHolder) convertView.getTag();
                }
                holder.leftImage.setImageResource(item.getIconRes());
                holder.titleView.setText(item.getTitle());
                holder.rightImage.setImageResource(item.getRightIconRes());
                break;
            }
            // Spacer rows carry no data, so a recycled one is returned as is.
            case SettingItem.BLACK_LINE: {// black line
                if (convertView == null) {
                    convertView = inflater.inflate(
                            R.layout.setting_blank_line, null);
                    convertView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case SettingItem.JUST_SHOW_ICON: {
                SettingItem item = getSettingItem(position);
                IconViewHolder holder = new IconViewHolder(
                        SettingActivityAdapter.this);
                if (convertView == null) {
                    convertView = inflater.inflate(
                            R.layout.setting_just_show_icon, null);
                    holder.backgroundView = (FrameLayout) convertView
                            .findViewById(R.id.background_view_id);
                    convertView.setTag(holder);
                } else {
                    holder = (IconViewHolder) convertView.getTag();
                }
                // The item's main icon is used as the frame background rather than as an image.
                holder.backgroundView.setBackgroundResource(item.getIconRes());
                break;
            }
            default:
                break;
        }
        return convertView;
    }
}
