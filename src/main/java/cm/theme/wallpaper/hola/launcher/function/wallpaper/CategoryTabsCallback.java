package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.CategoryItem;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.AppUtils;

/**
 * Builds the category tabs once categories load. A failed load leaves the tab indicator and pager
 * untouched.
 */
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
            activity.wallpapers = activity.getDataManager().getCategories();

            List<String> tabTitles = new ArrayList<String>();

            for (int i = 0; i < activity.wallpapers.size(); i++)
            {
                CategoryItem category = activity.wallpapers.get(i);
                // Titles follow the device language. Blank ones are skipped, so tabTitles can be
                // shorter than the category list.
                if (AppUtils.isChinese())
                {
                    if (!TextUtils.isEmpty(category.chineseTitle))
                    {
                        tabTitles.add(category.chineseTitle);
                    }
                }
                else
                {
                    if (!TextUtils.isEmpty(category.title))
                    {
                        tabTitles.add(category.title);
                    }
                }
            }

            activity.tabIndicator.setVisibility(View.VISIBLE);
            // The adapter takes its page count from tabTitles, not from the category list.
            WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(activity, activity.getSupportFragmentManager(), activity.wallpapers, tabTitles);
            activity.viewPager.setAdapter(adapter);
            activity.tabIndicator.setViewPager(activity.viewPager);

            activity.loadAds();
        }
    }
}
