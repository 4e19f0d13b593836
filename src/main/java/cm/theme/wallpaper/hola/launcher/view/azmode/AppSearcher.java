/*
 * Filters apps by a case-insensitive substring match on their titles, keeping input order. Items
 * with null titles never match, and an empty constraint matches every titled item.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

import java.util.ArrayList;
import java.util.List;

public class AppSearcher {

  public static ArrayList<AppItem> filterApps(CharSequence constraint, List<AppItem> all) {
    String mConstraint = constraint.toString().toLowerCase();
    ArrayList<AppItem> list = new ArrayList<AppItem>();
    for (int i = 0; i < all.size(); i++) {
      AppItem item = all.get(i);
      if (item.title != null
          && item.title.toString().toLowerCase().contains(mConstraint)) {
        list.add(all.get(i));
      }
    }
    return list;
  }
}
