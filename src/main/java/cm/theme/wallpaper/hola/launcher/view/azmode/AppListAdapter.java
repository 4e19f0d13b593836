/*
 * Backs the A-Z list with one row per index character, each row showing a header and a
 * non-scrolling grid of that character's apps. The map's keys are copied into a sorted list, so
 * row position, side-bar lookup and scroll tracking all use the same order. A '%' key is drawn as
 * an icon header rather than as text.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AppListAdapter extends BaseAdapter {
  /**
   * Shared host view; updateData replaces its list adapter and side bar characters through this
   * reference.
   */
  final SortAppsCustomizeView sortView;
  private HashMap             letterMap;
  private Context             context;
  private List<Character>     letters;

  public AppListAdapter(SortAppsCustomizeView layout, HashMap map, Context context) {
    sortView = layout;
    this.letterMap = map;
    this.context = context;

    letters = new ArrayList<Character>();
    Set<Character> keySet = letterMap.keySet();
    Iterator<Character> it = keySet.iterator();
    while (it.hasNext()) {
      Character next = it.next();
      letters.add(next);
    }
    // Sorting by char value puts '#' (0x23) before '%' (0x25), '?' (0x3F) and upper-case letters,
    // and row i shows the i-th key in this order.
    Collections.sort(letters);
  }

  /**
   * Installs a fresh adapter built from the new map on the host's list view and gives the side bar
   * the same sorted keys. After this, lookups through sortView.appAdapter use the new key order.
   * It then stores the map on this instance and notifies observers.
   */
  public synchronized void updateData(HashMap map) {
    sortView.appAdapter = new AppListAdapter(sortView, map, sortView.getContext());
    sortView.listView.setAdapter(sortView.appAdapter);

    List<Character> sidebarChars = new ArrayList<Character>();
    Set<Character> keySet = map.keySet();
    Iterator<Character> it = keySet.iterator();
    while (it.hasNext()) {
      Character next = it.next();
      sidebarChars.add(next);
    }
    Collections.sort(sidebarChars);
    sortView.sideBar.setDisplayChar(sidebarChars.toArray(new Character[sidebarChars.size()]));

    this.letterMap = map;
    List<Character> newLetters = new ArrayList<Character>();
    Set<Character> newKey = letterMap.keySet();
    Iterator<Character> keys = newKey.iterator();
    while (keys.hasNext()) {
      Character next = keys.next();
      newLetters.add(next);
    }
    Collections.sort(newLetters);

    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // One row per distinct key.
    return letterMap.size();
  }

  @Override
  public Object getItem(int position) {

    // Maps the row to its sorted key, then returns that key's app list.
    return letterMap.get(letters.get(position));
  }

  @Override
  public long getItemId(int position) {

    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // Rows are recycled, and the holder caches the child views so a reused row only needs its
    // header and grid rebound.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.foto_apps_listview_item, null);
      ViewHolder holder = new ViewHolder();
      holder.grid = (NoScrollGridview) convertView.findViewById(R.id.foto_apps_gridview);
      holder.label = (TextView) convertView.findViewById(R.id.foto_index_label_text);
      holder.icon = (ImageView) convertView.findViewById(R.id.foto_index_label_image);
      convertView.setTag(holder);
      // A transparent selector (color 0) means a tapped grid cell draws no highlight.
      holder.grid.setSelector(new ColorDrawable(0));
    }
    final ViewHolder holder = (ViewHolder) convertView.getTag();

    // The '%' row swaps the text header for the recent-apps icon; every other row shows its
    // character as text.
    if (letters.get(position) == '%') {
      holder.label.setVisibility(View.GONE);
      holder.icon.setVisibility(View.VISIBLE);
      holder.icon.setImageResource(R.drawable.foto_index_recently_large);
    } else {
      holder.label.setVisibility(View.VISIBLE);
      holder.icon.setVisibility(View.GONE);

      holder.label.setText("" + String.valueOf(letters.get(position)));
    }

    ArrayList<AppItem> appList = (ArrayList<AppItem>) getItem(position);
    if (appList != null) {
      // Each bind builds a new grid adapter for that row's app list.
      AppGridAdapter adapter = new AppGridAdapter(sortView, context, appList);
      holder.grid.setAdapter(adapter);
    }
    return convertView;
  }

  /**
   * Returns -1 for a character with no row, which LetterSelectListener uses to skip scrolling.
   */
  public int getPositionForLetter(char letter) {
    if (letters.contains(letter)) {
      return letters.indexOf(letter);
    } else {
      return -1;
    }
  }

  /**
   * The bounds check lets the scroll listener pass any visible index; an index outside the rows
   * gives null.
   */
  public Character getLetterAt(int index) {
    if (index >= 0 && index < this.getCount() && letters != null) {
      return letters.get(index);
    }
    return null;
  }

}
