/*
 * Replaces the system wallpaper with a bitmap and then recycles that bitmap, so the caller must
 * not use it afterwards.
 */
package cm.theme.wallpaper.hola.launcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

class SetWallpaperRunnable implements Runnable
{

    final Launcher launcher;
    final Bitmap bitmap;

    SetWallpaperRunnable(Launcher launcher, Bitmap bitmap)
    {
        this.launcher = launcher;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        // A null bitmap does nothing at all.
        if (bitmap != null)
        {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(launcher);
            try
            {
                // clear() runs before setBitmap. An IOException from either call is only printed,
                // after which the wallpaper may remain cleared.
                wallpaperManager.clear();
                wallpaperManager.setBitmap(bitmap);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Recycled in finally, whether or not setting succeeded. The isRecycled check
                // avoids a second recycle.
                if (bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
            }
        }
    }
}
