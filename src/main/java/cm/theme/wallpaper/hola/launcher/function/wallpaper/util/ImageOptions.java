/*
 * One DisplayImageOptions instance is built once and returned to every caller, so all image lists
 * share the same caching and 16-bit bitmap format.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The display options the image lists share: cached in memory and on disk, RGB_565.
 */
public class ImageOptions {

    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static DisplayImageOptions getDisplayOptions() {
        return OPTIONS;
    }
}
