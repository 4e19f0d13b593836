/*
 * Supplies the rows of an app list. Each row is inflated once and then reused. Its BubbleTextView
 * is rebound to the AppItem at that position, tagged with that item and wired to the module's
 * shared click listener, which reads the tag back when the row is clicked.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

import java.util.List;

class AppListAdapter extends BaseAdapter {

    final PaperViewSelectAppMoudle module;
    /**
     * Raw list from the constructor. Every element is read as an AppItem.
     */
    List<AppItem> apps;
    Context context;

    public AppListAdapter(final PaperViewSelectAppMoudle selectAppModule, Context context, List list) {
        module = selectAppModule;
        apps = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {        
    	// Reuses the recycled row when one is given; otherwise inflates a new row with no parent.
    	if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.foto_apps_customize_application_inprivateapp, null);
        }
        AppItem appitem = apps.get(i);
        BubbleTextView bubbletextview = (BubbleTextView)view.findViewById(R.id.application_icon);
        // The tag has to hold the item, because AppClickListener casts it to ItemInfo on click.
        bubbletextview.setTag(appitem);
        bubbletextview.setOnClickListener(module.appClickListener);
        bubbletextview.bindApp(apps.get(i));
        bubbletextview.setTextColor(module.getResources().getColor(R.color.mainactivity_app_name_tcolor));
        return view;
    }
}
