/*
 * Reads only the file's dimensions first and picks the sample size from them. It then decodes
 * once, and hands any remaining size mismatch to BitmapLoader.scaleBitmap.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

/**
 * Decodes an image file at a given size: sampled down by powers of two while it stays larger,
 * then its centre cropped and scaled to exactly width x height. Null when the file is no image;
 * an OutOfMemoryError reaches the caller, who may retry.
 */
public class BitmapDecoder {

    public static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample only while the halved image still covers the target in both
        // directions. A 4000x3000 file for 900x800 gets 2, because at 4 its height of 750 would
        // fall under 800.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        Bitmap scaled = BitmapLoader.scaleBitmap(bitmap, width, height);
        // scaleBitmap can return its input unchanged, so the source is recycled only when a
        // different bitmap came back.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
