package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.view.View;

class ListenerClickListener implements View.OnClickListener {
  final SortAppsCustomizeView sortView;

  ListenerClickListener(SortAppsCustomizeView layout) {
    sortView = layout;
  }

  public void onClick(View v) {
    // setListener must have been called first; otherwise this throws NullPointerException.
    sortView.listener.onSelectClicked();

  }
}
