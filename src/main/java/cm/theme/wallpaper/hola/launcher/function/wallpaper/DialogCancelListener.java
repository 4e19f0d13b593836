/*
 * Gives a dialog a cancel listener that does nothing, so cancelling the dialog only closes it,
 * with no further effect.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
    final WallpaperImageShowActivity activity;

    DialogCancelListener(WallpaperImageShowActivity _activity)
    {
        this.activity = _activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // empty implementation
    }
}
