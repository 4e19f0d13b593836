/*
 * Opens the system app-details settings screen for one launcher app when the info entry of its
 * popup is tapped. It first closes the popup that the long-click handler showed.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

class AppInfoClickListener implements View.OnClickListener {
  final AppLongClickListener longClickHandler;
  final AppItem              appInfo;

  AppInfoClickListener(AppLongClickListener longClick, AppItem item) {
    longClickHandler = longClick;
    appInfo = item;
  }

  public void onClick(View v) {
    longClickHandler.sortView.dismissPopup();
    Intent intent = new Intent();
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    // Builds a package: URI from the package of the item's launch component. The settings screen
    // reads the target app from this data URI, so the item's intent must name a component.
    Uri uri = Uri.fromParts("package", appInfo.getIntent().getComponent().getPackageName(), null);
    intent.setData(uri);
    longClickHandler.sortView.getContext().startActivity(intent);
  }
}
