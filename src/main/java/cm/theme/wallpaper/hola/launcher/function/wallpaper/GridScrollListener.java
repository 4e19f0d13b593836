/*
 * Shows the fragment's shadow view while the grid scrolls forward and hides it once scrolling
 * stops, using the fragment's lastFirstVisible as a high-water mark.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;
import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {

    final WallpaperListFragment fragment;

    GridScrollListener(WallpaperListFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            this.fragment.shadowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // lastFirstVisible only rises here: moving from item 0 to 2 shows the shadow and stores 2,
        // while moving back to 1 changes nothing.
        if (firstVisibleItem > this.fragment.lastFirstVisible) {
            this.fragment.lastFirstVisible = firstVisibleItem;
            this.fragment.shadowView.setVisibility(View.VISIBLE);
        }
    }
}
