/*
 * Turns a tap into one activity.loadImage call for whichever pager page is current.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;

/**
 * Saves the image shown as a file: it is loaded under "DOWNLOAD_IMAGE", and ImageLoadListener
 * hands it to SaveBitmapTask.
 */
class DownloadClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    DownloadClickListener(WallpaperImageShowActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v) {
        // getCurrentItem is used as an index into pagerItems, so the pager's pages and that list
        // must stay in the same order.
        activity.loadImage(activity.pagerItems.get(activity.imagePager.getCurrentItem()).getImageUrl(), "DOWNLOAD_IMAGE");
    }
}
