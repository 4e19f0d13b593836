/*
 * Fills MoreActivity's app grid from a list of AdvertApp entries. For each cell it asks the
 * activity whether the app's package is present and shows a download badge only when it is not. It
 * loads the icon bitmap from the activity by the trimmed icon URL, then attaches an
 * AppItemClickListener that either opens or installs the app.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.model.advert.AdvertApp;

import java.util.List;

class AppGridAdapter extends BaseAdapter {

    final MoreActivity activity;
    List<AdvertApp> items;

    Context context;

    public AppGridAdapter(MoreActivity activity,  Context context,  List items) {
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

        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.grid_layout_common_item, null);
        }

        AdvertApp item = items.get(position);

        // This check runs on every bind, and its result is frozen into the click listener. A tap
        // therefore reflects the install state from the last time this cell was drawn.
        boolean exists = activity.containsPackage(item.getPackageName());

        ImageView icon = (ImageView) view.findViewById(R.id.grid_item_img1);
        ImageView download = (ImageView) view.findViewById(R.id.img_app_down);

        TextView title = (TextView) view.findViewById(R.id.grid_item_text);
        title.setText(item.getTitle());

        String path = item.getIconUrl().trim();
        if (exists) {
            // INVISIBLE rather than GONE keeps the badge's space, so the cell layout is the same
            // whether or not the badge shows.
            download.setVisibility(View.INVISIBLE);
        } else {
            download.setVisibility(View.VISIBLE);
        }

        Bitmap bitmap = activity.getAppIcon(path);

        icon.setImageBitmap(bitmap);
        icon.setOnClickListener(new AppItemClickListener(this, exists, item));

        return view;
    }

}
