/*
 * Shows and focuses the search field through the host view when the search button is tapped.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
  final SortAppsCustomizeView sortView;

  SearchButtonClickListener(SortAppsCustomizeView layout) {
    sortView = layout;
  }

  public void onClick(View v) {
    sortView.showSearch();
  }
}
