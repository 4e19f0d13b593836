/*
 * Applies a given bitmap as the system wallpaper through the WallpaperManager of the picker's
 * application context, then recycles the bitmap. A null bitmap makes run do nothing. Being a
 * Runnable, it runs on whatever thread the caller hands it to.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

class WallpaperSetTask implements Runnable {

    /**
     * 上级控件
     */
    private final WallPaperPicker picker;

    /**
     * BitMap
     */
    private final Bitmap bitmap;

    /**
     * 构造方法
     *
     * @param picker 上级控件
     * @param bitmap BitMap
     */
    WallpaperSetTask(WallPaperPicker picker, Bitmap bitmap) {
        this.picker = picker;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.bitmap != null) {
            final WallpaperManager wallpaperManager = WallpaperManager
                    .getInstance(this.picker.getApplicationContext());
            try {
                wallpaperManager.setBitmap(this.bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The recycle in finally runs after a successful set and after an IOException
                // alike, so callers cannot use the bitmap once run returns.
                if ((this.bitmap != null) && !this.bitmap.isRecycled()) {
                    this.bitmap.recycle();
                }
            }

        }
    }
}
