/*
 * Marks a tapped app cell in the selection pager as checked. The cell's AppItem is read from the
 * view's tag and queued in selectedApps, unless it is already queued or already private.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.view.BubbleTextView;

/**
 * 选择应用列表里bubbletextview的点击效果
 */
class SelectAppClickListener implements View.OnClickListener {
    final PagerViewSelectApp pagerView;

    SelectAppClickListener(PagerViewSelectApp pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onClick(View v) {
        // 将此单元设置为选中的状态
        BubbleTextView view = (BubbleTextView) v;
        // Invalidating forces a redraw of the checked look; a second tap keeps it checked and adds
        // nothing.
        view.setChecked(true);
        view.invalidate();
        AppItem item = (AppItem) v.getTag();
        if (!pagerView.selectedApps.contains(item) && !pagerView.privateApps.contains(item)) {
            pagerView.selectedApps.add(item);
        }
    }
}
