/*
 * Builds and shows the per-app popup on long press: an info entry and, for apps not flagged as
 * system packages, a remove entry. The popup is stored on the host view, and both entry listeners
 * and the next long press close it through dismissPopup. The pressed view's tag must hold its
 * AppItem.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

import java.util.List;

class AppLongClickListener implements View.OnLongClickListener {
  final SortAppsCustomizeView sortView;
  
  AppLongClickListener(SortAppsCustomizeView layout) {
    sortView = layout;
  }
  
  public boolean onLongClick(View v) {

    // Closes any earlier popup first, because the host's single popupWindow field is overwritten
    // just below.
    sortView.dismissPopup();

    final AppItem item = (AppItem) v.getTag();

    View contentView = View.inflate(sortView.getContext(), R.layout.a_z_mode_remove_app, null);

    // Width comes from a dimension. Height starts as WRAP_CONTENT and is replaced below once the
    // package is found.
    sortView.popupWindow =
        new PopupWindow(contentView, sortView.getContext().getResources()
            .getDimensionPixelOffset(R.dimen.foto_az_mode_poupwindow_width),
            ViewGroup.LayoutParams.WRAP_CONTENT, false);

    final View line = contentView.findViewById(R.id.foto_popup_item_line);

    contentView.findViewById(R.id.ll_app_infomation).setOnClickListener(
        new AppInfoClickListener(this, item));

    final View mView = contentView.findViewById(R.id.ll_remove_app);

    mView.setOnClickListener(new RemoveAppClickListener(this, item));

    String strPackageName = item.getIntent().getComponent().getPackageName();
    // Scans every installed package for the item's own. If none matches, the remove row keeps its
    // layout visibility and the height stays WRAP_CONTENT.
    List<PackageInfo> list = sortView.getContext().getPackageManager().getInstalledPackages(0);

    for (PackageInfo info : list) {
      if (strPackageName.equals(info.applicationInfo.packageName)) {
        // Non-system apps show both entries at height_1. System apps hide the remove row and its
        // divider and use the shorter height_2.
        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {

          mView.setVisibility(View.VISIBLE);
          sortView.popupWindow
              .setHeight(sortView.getResources().getDimensionPixelOffset(
                  R.dimen.foto_az_mode_poupwindow_height_1));
        } else { // System App
          mView.setVisibility(View.GONE);
          line.setVisibility(View.GONE);
          sortView.popupWindow
              .setHeight(sortView.getResources().getDimensionPixelOffset(
                  R.dimen.foto_az_mode_poupwindow_height_2));
        }
        break;
      }
    }

    // A fully transparent background, so only the inflated layout shows.
    sortView.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

    sortView.popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);

    sortView.popupWindow.setFocusable(true);

    sortView.popupWindow.setOutsideTouchable(true);

    // Centers the popup horizontally on the view and places its bottom 10 px below the view's top.
    // Example: a view at x=100 and 80 px wide with a 200 px popup gives x = 100 - (200-80)/2 = 40.
    int[] location = new int[2];
    v.getLocationOnScreen(location);

    sortView.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
        - (sortView.popupWindow.getWidth() - v.getWidth()) / 2, location[1] - sortView.popupWindow.getHeight()
        + 10);

    // Returning false reports the long press as not consumed.
    return false;
  }
}
