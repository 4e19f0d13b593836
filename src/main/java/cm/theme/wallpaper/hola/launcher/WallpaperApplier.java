/*
 * Sets the system wallpaper from a theme pack's background image. It resolves the image path from
 * the template mode and background, decodes the image bounded by the screen size, scales it to the
 * screen and passes it to WallpaperManager. It then recycles the bitmaps. A null theme item, or a
 * decode that yields no bitmap even after one retry, leaves the wallpaper unchanged.
 */
package cm.theme.wallpaper.hola.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.BitmapDecoder;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.ScreenSize;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.model2.PackThemeItem;

import java.io.IOException;

final class WallpaperApplier implements Runnable {

    final PackThemeItem wallpaperInfo;
    final Context context;

    WallpaperApplier(PackThemeItem info, Context context) {
        wallpaperInfo = info;
        this.context = context;
    }

    @Override
    public void run() {
        if (wallpaperInfo != null) {
            String path = BitmapLoader.resolvePath(wallpaperInfo.getTemplateMode(), wallpaperInfo.getBackground());
            int maxWidth = ScreenSize.getWidth(context);
            int maxHeight = ScreenSize.getHeight(context);
            Bitmap bitmap = null;
            try {
                bitmap = BitmapDecoder.decode(path, maxWidth, maxHeight);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                System.gc();
                try {
                    bitmap = BitmapDecoder.decode(path, maxWidth, maxHeight);
                } catch (OutOfMemoryError e2) {
                    e1.printStackTrace();
                }
            }
            if (bitmap == null) {
                return;
            }
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            // Suggesting the screen size as the desired dimensions asks the system for a wallpaper
            // exactly one screen in size.
            wallpaperManager.suggestDesiredDimensions(maxWidth, maxHeight);
            Bitmap croppedBitmap = bitmap;
            try {
                croppedBitmap = BitmapLoader.scaleBitmap(bitmap, maxWidth, maxHeight);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                croppedBitmap = bitmap;
            }

            try {
                wallpaperManager.setBitmap(croppedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both bitmaps are recycled whether or not setBitmap succeeds. When they are the
                // same object, as after a failed scale, the isRecycled check prevents a second
                // recycle.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
                    croppedBitmap.recycle();
                }
            }
        }
    }

}
