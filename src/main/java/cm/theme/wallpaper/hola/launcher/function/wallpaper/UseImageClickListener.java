package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Applies the current image as the wallpaper.
 */
class UseImageClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    UseImageClickListener(WallpaperImageShowActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        File userImageFile = imageLoader.getDiskCache().get(activity.pagerItems.get(activity.imagePager.getCurrentItem()).getImageUrl());

        // A file on disk is applied right away. Otherwise the image reloads under "USE_IMAGE", and
        // ImageLoadListener applies it after loading.
        if (userImageFile != null && userImageFile.exists()) {
            activity.setWallpaperFromFile(userImageFile);
        } else {
            // the cached file does not exist on disk, so load the image again;
            // the load listener applies it once it is cached
            activity.loadImage(activity.pagerItems.get(activity.imagePager.getCurrentItem()).getImageUrl(), "USE_IMAGE");
        }
    }
}
