/*
 * Reacts only to page selection; the scroll callbacks are empty.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.support.v4.view.ViewPager;

/**
 * Keeps the viewer's "i/n" counter and its arrows in step with the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WallpaperImageShowActivity activity;

    PageChangeListener(WallpaperImageShowActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so position 2 with 5 items shows "3/5".
        activity.pageNumberText.setText((position + 1) + "/" + activity.pagerItems.size());
        // The activity decides which arrows to show from this same position.
        activity.updateArrowVisibility(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
