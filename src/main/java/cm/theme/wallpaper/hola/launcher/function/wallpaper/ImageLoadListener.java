/*
 * Reacts to one image load started for a tagged action. It shows a progress dialog while loading.
 * Then, depending on the tag, it either sets the cached file as the wallpaper or saves the bitmap
 * on a background thread. The dialog is dismissed however the load ends.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cm.theme.wallpaper.hola.launcher.R;

import java.io.File;

class ImageLoadListener implements ImageLoadingListener
{
    final WallpaperImageShowActivity activity;
    final String imageTag;
    /**
     * The URL the image was requested with; on completion it is used as the disk cache key, rather
     * than the imageUri the loader passes in.
     */
    final String imageUrl;

    ImageLoadListener(WallpaperImageShowActivity _activity, String _imageTag, String _imageUrl)
    {
        this.activity = _activity;
        this.imageTag = _imageTag;
        this.imageUrl = _imageUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        // The progress dialog stays until the load fails, completes or is cancelled.
        activity.showProgressDialog(activity.getResources().getString(R.string.download_please_later));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        activity.dismissProgressDialog();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // A null bitmap skips every action but still reaches the dismiss below.
        if (loadedImage != null)
        {
            if (imageTag.equals("USE_IMAGE"))
            {
                ImageLoader imageLoader = ImageLoader.getInstance();
                // Looks the file up by imageUrl. If it is still not on disk, nothing is applied.
                File userImageFile = imageLoader.getDiskCache().get(imageUrl);
                if (userImageFile != null && userImageFile.exists())
                {
                    activity.setWallpaperFromFile(userImageFile);
                }
            }
            else if (imageTag.equals("DOWNLOAD_IMAGE"))
            {
                // Saving writes a file, so it runs on its own thread; SaveBitmapTask reports back
                // on the UI thread.
                new Thread(new SaveBitmapTask(this, loadedImage)).start();
            }
            else if (imageTag.equals("MAKE_IMAGE"))
            {
            }
        }

        activity.dismissProgressDialog();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        activity.dismissProgressDialog();
    }
}
