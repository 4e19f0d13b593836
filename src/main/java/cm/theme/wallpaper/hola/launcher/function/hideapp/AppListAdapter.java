/*
 * Builds the icon views of the private-app list in PrivateAppActivity. Each getView call inflates
 * a fresh view and ignores convertView. It tags both the view and its icon with the AppItem. It
 * then wires the activity's long-click listener, an AppLaunchClickListener and an
 * AppRemoveTouchListener. Every inflated view is recorded in activity.appViews, and its edit mode
 * follows the static isEditing flag.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.view.BubbleTextView;

import java.util.List;

class AppListAdapter extends BaseAdapter {
        final PrivateAppActivity activity;
        List<AppItem> apps;
        Context context;

        public AppListAdapter(PrivateAppActivity activity, Context context, List apps) {
        	this.activity = activity;
        	this.apps = apps;
            this.context = context;
        }

        public int getCount() {
                return apps.size();
        }

        public Object getItem(int item) {
                return apps.get(item);
        }

        public long getItemId(int id) {
                return id;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	// Stays null when position is past the end of apps, and null is then returned.
        	View view = null;

            if (position < apps.size()) {
                // Later lines cast this inflated root to BubbleTextView, so the layout's root must
                // be one.
                view = activity.inflater.inflate(R.layout.foto_apps_customize_application, null);
                    view.setTag(getItem(position));
                    AppItem iconInfo = (AppItem)getItem(position);
                    BubbleTextView iconView = ((BubbleTextView) view.findViewById(R.id.application_icon));
                    iconView.bindApp((AppItem) getItem(position));
                    iconView.setTag(getItem(position));
                   
                    iconView.setTextColor(activity.getResources().getColor(R.color.foto_appliction_icon_textview_color));
                    iconView.setOnLongClickListener(activity.longClickListener);
                    iconView.setOnClickListener(new AppLaunchClickListener(this));
                    // The listener captures this exact iconInfo, so its badge removes the matching
                    // item even after the list changes.
                    iconView.setOnTouchListener(new AppRemoveTouchListener(this, iconInfo));
                    // appViews gathers every inflated view, so a long press can switch them
                    // all to edit mode.
                    activity.appViews.add(view);
                    // Views inflated after a long press must pick up the current mode themselves,
                    // because the long-click handler only switched views already in appViews.
                    if (PrivateAppActivity.isEditing) {
                        ((BubbleTextView) view).setEditMode(true);
                        ((BubbleTextView) view).invalidate();
                    } else {
                        ((BubbleTextView) view).setEditMode(false);
                        ((BubbleTextView) view).invalidate();
                    }
            }
            return view;
        }
}
