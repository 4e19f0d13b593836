package cm.theme.wallpaper.hola.launcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

class SetWallpaperRunnable implements Runnable
{

    final Launcher launcher;
    final Bitmap bitmap;

    SetWallpaperRunnable(Launcher launcher1, Bitmap bitmap1)
    {
        launcher = launcher1;
        bitmap = bitmap1;
    }

    @Override
    public void run()
    {
        // A null bitmap does nothing.
        if (bitmap != null)
        {
            WallpaperManager wallpapermanager = WallpaperManager.getInstance(launcher);
            try
            {
                wallpapermanager.clear();
                wallpapermanager.setBitmap(bitmap);
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            finally
            {
                // The bitmap is recycled whether or not setting succeeded, so callers must not use
                // it after this runs.
                if (bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
            }
        }
    }
}
