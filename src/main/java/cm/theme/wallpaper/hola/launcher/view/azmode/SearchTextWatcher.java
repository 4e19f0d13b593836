/*
 * Reacts to edits in the search field. Non-empty text swaps the list to search results drawn from
 * the all-apps cache, and empty text rebuilds the letter-grouped list. Nothing happens while the
 * cache is null.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.text.Editable;
import android.text.TextWatcher;

import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SearchTextWatcher implements TextWatcher {
  final SortAppsCustomizeView sortView;

  SearchTextWatcher(SortAppsCustomizeView layout) {
    sortView = layout;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    List<AppItem> allApps = AppState.allAppsCache;

    if (allApps != null) {
      if (s.length() != 0) {
        ArrayList<AppItem> filter = AppSearcher.filterApps(s, allApps);

        // The search adapter is created once and later reused with updated results.
        if (sortView.searchAdapter == null) {
          sortView.searchAdapter = new SearchAdapter(sortView, sortView.getContext(), filter);
        } else {
          sortView.searchAdapter.updateApps(filter);
        }

        sortView.listView.setAdapter(sortView.searchAdapter);
        sortView.searchEdit.requestFocus();
      } else {

        // Clearing the text regroups the full cache and adds recent apps under '%', the key that
        // the list adapter and side bar draw as an icon. updateData then installs a fresh list
        // adapter, which replaces the search adapter on the list.
        HashMap map =
            AppLetterGrouper.groupByLetter(AppState.allAppsCache);

        List<AppItem> mRecentlyList =
            DisplayUtils.getRecentApps(sortView.getContext(), AppState.allAppsCache);

        if (mRecentlyList != null && mRecentlyList.size() > 0) {
          map.put('%', mRecentlyList);
        }

        sortView.appAdapter.updateData(map);
      }
    }
  }

}
