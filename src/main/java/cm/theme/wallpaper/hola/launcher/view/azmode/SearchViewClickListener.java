/*
 * Tapping the search header area shows and focuses the search field, just as the search button
 * does.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.view.View;

class SearchViewClickListener implements View.OnClickListener {
  final SortAppsCustomizeView sortView;

  SearchViewClickListener(SortAppsCustomizeView layout) {
    sortView = layout;
  }

  public void onClick(View v) {
    sortView.showSearch();
  }
}
