/*
 * Feeds one grid of app icons in the folder editing screen. Each getView rebinds a fresh or
 * recycled cell and tags the icon with its AppItem. It also attaches the activity's shared click
 * listener and sets the selection mark from the activity's selectedApps. As a result, the grid
 * shows a change in selection only once its cells are rebound.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.view.BubbleTextView;

import java.util.List;

/**
 * One 4 by 4 page of the apps to add to, or remove from, a folder. Each icon carries its AppItem
 * as tag and shows whether it is selected.
 */
class AppGridAdapter extends BaseAdapter {
    final AddItemIntoFolderActivity activity;
    final Context context;
    final List<AppItem> apps;

    AppGridAdapter(AddItemIntoFolderActivity activity, Context context, List<AppItem> apps) {
        this.activity = activity;
        this.context = context;
        this.apps = apps;
    }

    public int getCount() {
        return apps.size();
    }

    public Object getItem(int position) {
        return apps.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout attributes on the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.foto_apps_customize_application_inprivateapp, null);
        }
        AppItem item = apps.get(position);
        BubbleTextView iconView = (BubbleTextView) convertView.findViewById(R.id.application_icon);
        // The tag carries the item to the shared click listener, whose view argument is this icon.
        iconView.setTag(item);
        iconView.bindApp(item);
        iconView.setOnClickListener(activity.clickListener);
        // Membership uses contains, so it depends on AppItem equality; a change of selection shows
        // only after this cell is rebound.
        iconView.setIsShowedPrivateAppIcon(activity.selectedApps.contains(item));
        return convertView;
    }
}
