/*
 * Moves the image pager one page forward and updates the arrows for the new page.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;

class NextImageClickListener implements View.OnClickListener
{
    final WallpaperImageShowActivity activity;

    NextImageClickListener(WallpaperImageShowActivity _activity)
    {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v)
    {
        int position = activity.imagePager.getCurrentItem();
        // Stops at the last index: with 5 items, position 4 equals size - 1 and the click does
        // nothing.
        if (position < activity.pagerItems.size() - 1)
        {
            activity.imagePager.setCurrentItem(position + 1);
            activity.updateArrowVisibility(position + 1);
        }
    }
}
