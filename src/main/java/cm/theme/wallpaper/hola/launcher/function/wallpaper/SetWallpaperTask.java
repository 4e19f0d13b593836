/*
 * Decodes an image file at the screen's width and height and installs it as the system wallpaper.
 * Success or failure goes back to the activity through runnables posted on the UI thread.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.BitmapDecoder;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.ScreenSize;

class SetWallpaperTask implements Runnable {
    final WallpaperImageShowActivity activity;
    final File file;

    SetWallpaperTask(WallpaperImageShowActivity _activity, File imageFile) {
        this.activity = _activity;
        this.file = imageFile;
    }

    @Override
    public void run() {
        int desiredWidth = ScreenSize.getWidth(activity);
        int desiredHeight = ScreenSize.getHeight(activity);

        Bitmap bitmap = null;

        // The first out-of-memory error triggers a garbage collection and one retry; a second
        // error leaves bitmap null.
        try {
            bitmap = BitmapDecoder.decode(file.getAbsolutePath(), desiredWidth, desiredHeight);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            System.gc();

            try {
                bitmap = BitmapDecoder.decode(file.getAbsolutePath(), desiredWidth, desiredHeight);
            } catch (OutOfMemoryError e2) {
                // ignore second exception
            }
        }

        // With no bitmap, the failure task hides the loading views.
        if (bitmap == null) {
            activity.runOnUiThread(new SetWallpaperFailureTask(this));
            return;
        }

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);

        try {
            // An IOException from setBitmap leads to the same failure task as a decode failure.
            wallpaperManager.setBitmap(bitmap);
            activity.runOnUiThread(new SetWallpaperSuccessTask(this));
        } catch (IOException e1) {
            e1.printStackTrace();
            activity.runOnUiThread(new SetWallpaperFailureTask(this));
        } finally {
            // setBitmap has finished with the bitmap by this point and the posted runnables never
            // use it, so its memory is released here on every path.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
