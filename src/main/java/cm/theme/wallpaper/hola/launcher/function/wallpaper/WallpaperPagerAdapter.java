/*
 * Supplies one wallpaper list fragment per category tab, built from the category's id and whether
 * ads have loaded yet.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.CategoryItem;

class WallpaperPagerAdapter extends FragmentPagerAdapter {

    final WallpaperActivity activity;
    private List<CategoryItem> categoryItems;
    private List<String> tabTitles;

    public WallpaperPagerAdapter(WallpaperActivity _activity, FragmentManager fm, List<CategoryItem> items, List<String> pageTitle) {
        super(fm);
        this.activity = _activity;
        this.categoryItems = items;
        this.tabTitles = pageTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // Both lists come from CategoryTabsCallback with equal sizes, so position % size equals
        // position for every page; e.g. with 3 pages, positions 0 to 2 map to themselves.
        return WallpaperListFragment.newInstance(categoryItems.get(position % categoryItems.size()).id, activity.adsLoaded);
    }

    @Override
    public int getCount() {
        // A null title list gives zero pages, so no fragment or title is requested.
        return (tabTitles != null) ? tabTitles.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (tabTitles.get(position % categoryItems.size()));
    }
}
