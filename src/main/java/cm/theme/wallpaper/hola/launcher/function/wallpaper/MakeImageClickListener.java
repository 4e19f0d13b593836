/*
 * For the image on screen, checks the disk cache under its URL. Only when no cached file exists
 * does it reload the image tagged MAKE_IMAGE; when the file is already cached the click does
 * nothing.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class MakeImageClickListener implements View.OnClickListener
{
    final WallpaperImageShowActivity activity;

    MakeImageClickListener(WallpaperImageShowActivity _activity)
    {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v)
    {
        ImageLoader imageLoader = ImageLoader.getInstance();

        // The current pager position picks the item whose URL serves as the cache key.
        File userImageFile = imageLoader.getDiskCache().get(activity.pagerItems.get(activity.imagePager.getCurrentItem()).getImageUrl());

        if (userImageFile == null || !userImageFile.exists())
        {
            // the cached file does not exist on disk, so load the image again
            activity.loadImage(activity.pagerItems.get(activity.imagePager.getCurrentItem()).getImageUrl(), "MAKE_IMAGE");
        }
    }

}
