/*
 * Runs off the UI thread to save a loaded bitmap to a file. When saving worked it registers the
 * file with the gallery, then posts the result to the UI thread.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.graphics.Bitmap;

import java.io.File;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.BitmapFileUtils;

class SaveBitmapTask implements Runnable
{
    final ImageLoadListener listener;
    final Bitmap bitmap;

    SaveBitmapTask(ImageLoadListener owner, Bitmap inputBitmap)
    {
        this.listener = owner;
        this.bitmap = inputBitmap;
    }

    @Override
    public void run()
    {
        File savePicFile = BitmapFileUtils.saveBitmap(bitmap);
        if (savePicFile != null)
        {
            BitmapFileUtils.notifyGallery(savePicFile.getAbsolutePath(), listener.activity);
        }
        // Posted even when saving failed; SaveSuccessToast checks for the null file itself.
        listener.activity.runOnUiThread(new SaveSuccessToast(this, savePicFile));
    }
}
