/*
 * Moves the image pager one page back and updates the arrows for the new page.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;

class PreviousImageClickListener implements View.OnClickListener
{
    final WallpaperImageShowActivity activity;

    PreviousImageClickListener(WallpaperImageShowActivity _activity)
    {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v)
    {
        int position = activity.imagePager.getCurrentItem();
        // At position 0 the click does nothing, since there is no earlier page.
        if (position > 0)
        {
            activity.imagePager.setCurrentItem(position - 1);
            activity.updateArrowVisibility(position - 1);
        }
    }
}
