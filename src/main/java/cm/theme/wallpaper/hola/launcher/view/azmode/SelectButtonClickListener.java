/*
 * Forwards each tap on the select button to the listener stored on the owning
 * SortAppsCustomizeView.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.view.View;

class SelectButtonClickListener implements View.OnClickListener {
  final SortAppsCustomizeView sortView;

  SelectButtonClickListener(SortAppsCustomizeView layout) {
    sortView = layout;
  }

  public void onClick(View v) {
    // setListener must have been called first; otherwise this throws NullPointerException.
    sortView.listener.onSelectClicked();

  }
}
