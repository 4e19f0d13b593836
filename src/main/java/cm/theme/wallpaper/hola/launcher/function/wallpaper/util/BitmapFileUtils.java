/*
 * saveBitmap writes a JPEG at quality 95 into the shared Pictures directory and returns the file.
 * notifyGallery is a separate step, so a saved file reaches the gallery only once its path is
 * passed there.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Saves downloaded wallpapers to the public Pictures folder and lists them in the gallery. */
public class BitmapFileUtils {

    private static final String TAG = "BitmapFileUtils";

    /** The bitmap as a JPEG file named by the time; null when it cannot be written. */
    public static File saveBitmap(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "wallpaper_" + System.currentTimeMillis() + ".jpg");
        // The result of mkdirs is ignored; a missing directory shows up as the stream's exception.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return file;
            }
        } catch (Exception e) {
            Log.e(TAG, "save " + file, e);
        }
        // Reached when compress returns false or writing throws. The partial file is deleted
        // before null is returned.
        file.delete();
        return null;
    }

    /** Asks the media scanner to add the file to the gallery. */
    public static void notifyGallery(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
