/*
 * Click handler for the uninstall entry of an app popup. It closes the popup through the
 * long-click handler's view, then starts the system delete activity for the item's package.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

/**
 * Asks the system to uninstall the item's package, using a "package:" URI.
 */
class RemoveAppClickListener implements View.OnClickListener {
  final AppLongClickListener longClickHandler;
  final AppItem              appInfo;

  RemoveAppClickListener(AppLongClickListener longClick, AppItem item) {
    longClickHandler = longClick;
    appInfo = item;
  }

  public void onClick(View v) {
    // The popup is dismissed before the uninstall screen starts.
    longClickHandler.sortView.dismissPopup();
    // Needs an item whose intent names an explicit component, because the package name is read
    // from that component.
    Uri uri = Uri.fromParts("package", appInfo.getIntent().getComponent().getPackageName(), null);
    longClickHandler.sortView.getContext().startActivity(new Intent(Intent.ACTION_DELETE, uri));
  }
}
