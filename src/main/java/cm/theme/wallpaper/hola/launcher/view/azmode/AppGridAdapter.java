/*
 * Supplies grid cells for one list of apps, inflating a BubbleTextView cell only when no recycled
 * one is offered. The click and long-click listeners come from the owning SortAppsCustomizeView
 * and are attached once, at inflation. Every call then rebinds the cell to the app at its
 * position.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.view.BubbleTextView;

import java.util.ArrayList;

/**
 * The apps of one section: a tap starts the app, a long press opens the app popup. Each cell's
 * tag is its AppItem.
 */
class AppGridAdapter extends BaseAdapter {
  final SortAppsCustomizeView sortView;
  private Context             context;
  /**
   * The caller's list itself, read again on every getCount and getView call.
   */
  private ArrayList<AppItem>  apps;

  AppGridAdapter(SortAppsCustomizeView layout, Context context, ArrayList<AppItem> apps) {
    sortView = layout;
    this.context = context;
    this.apps = apps;
  }

  @Override
  public int getCount() {
    return apps.size();
  }

  @Override
  public Object getItem(int position) {
    return apps.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so an id follows the position and not the app when the list
    // changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled view from this grid is always a BubbleTextView, since only such cells are
    // returned below.
    BubbleTextView cell = (BubbleTextView) convertView;
    if (cell == null) {
      cell = (BubbleTextView) LayoutInflater.from(context).inflate(
          R.layout.foto_apps_customize_application, parent, false);
      cell.setTextColor(context.getResources().getColor(R.color.mainactivity_app_name_tcolor));
      // The launcher starts the tag's intent.
      cell.setOnClickListener(sortView.launcher);
      // Listeners are set only on new cells; recycled cells keep the ones attached when they were
      // inflated.
      cell.setOnLongClickListener(sortView.longClickListener);
    }
    // Binding on every call replaces whatever app a recycled cell showed before.
    cell.bindApp(apps.get(position));
    return cell;
  }
}
