/*
 * Builds the category tabs once categories have loaded. It picks a title for each category in the
 * device language, pairs each titled category with its title, and hands both lists to a new pager
 * adapter. It then binds the tab indicator and starts the ad load. A failed load leaves the tabs
 * untouched.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.CategoryItem;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.AppUtils;

class CategoryTabsCallback implements CategoryCallback
{
    final WallpaperActivity activity;

    CategoryTabsCallback(WallpaperActivity _activity)
    {
        this.activity = _activity;
    }

    @Override
    public void onCategoriesLoaded(boolean success)
    {
        if (success)
        {
            // Stores the manager's categories on the activity before the tab lists are built from
            // them.
            activity.categories = activity.getDataManager().getCategories();

            List<String> tabTitles = new ArrayList<String>();
            // The categories that get a tab, in step with tabTitles.
            List<CategoryItem> tabCategories = new ArrayList<CategoryItem>();

            for (int i = 0; i < activity.categories.size(); i++)
            {
                CategoryItem category = activity.categories.get(i);
                // Titles follow the device language. A category whose title is blank is skipped
                // with it.
                if (AppUtils.isChinese())
                {
                    if (!TextUtils.isEmpty(category.chineseTitle))
                    {
                        tabTitles.add(category.chineseTitle);
                        tabCategories.add(category);
                    }
                }
                else
                {
                    if (!TextUtils.isEmpty(category.title))
                    {
                        tabTitles.add(category.title);
                        tabCategories.add(category);
                    }
                }
            }

            activity.tabIndicator.setVisibility(View.VISIBLE);
            // Both lists share indexes, so page i shows tabCategories[i]; e.g. if the second of
            // three categories has a blank title, two pages are made and page 1 shows the third
            // category.
            WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(activity, activity.getSupportFragmentManager(), tabCategories, tabTitles);
            activity.viewPager.setAdapter(adapter);
            activity.tabIndicator.setViewPager(activity.viewPager);

            activity.loadAds();
        }
    }
}
