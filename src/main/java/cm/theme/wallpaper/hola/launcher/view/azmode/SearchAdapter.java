/*
 * Shows the current search results as a single list row. updateApps swaps in a new result list and
 * refreshes the list. getView reuses the row and gives its grid a fresh AppGridAdapter over all
 * the results, so the cells get that adapter's launch and long-press listeners.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

import java.util.ArrayList;

/**
 * The search results: one row without a label holding the grid of the matching apps, or no row
 * when nothing matches.
 */
class SearchAdapter extends BaseAdapter {
  final SortAppsCustomizeView sortView;
  private Context             context;
  private ArrayList<AppItem>  apps;

  SearchAdapter(SortAppsCustomizeView layout, Context context, ArrayList<AppItem> apps) {
    sortView = layout;
    this.context = context;
    this.apps = apps;
  }

  /**
   * Replaces the list reference and notifies the list, so an empty result list removes the row.
   */
  void updateApps(ArrayList<AppItem> apps) {
    this.apps = apps;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // At most one row: 7 matches give a count of 1, and 0 matches give 0.
    return apps.isEmpty() ? 0 : 1;
  }

  @Override
  public Object getItem(int position) {
    // Every position maps to the whole result list, never to a single app.
    return apps;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.foto_apps_listview_item, null);
      // The label is hidden once, when the row is inflated; a reused row keeps it hidden.
      convertView.findViewById(R.id.foto_index_label_text).setVisibility(View.GONE);
    }
    NoScrollGridview grid = (NoScrollGridview) convertView.findViewById(R.id.foto_apps_gridview);
    // A new adapter on every call makes the grid show the latest results, even in a reused row.
    grid.setAdapter(new AppGridAdapter(sortView, context, apps));
    return convertView;
  }
}
