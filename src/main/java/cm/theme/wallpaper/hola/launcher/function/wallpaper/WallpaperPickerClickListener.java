/*
 * Opens the WallPaperPicker screen on click and marks in the extras that the request comes from
 * the wallpaper screen.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.widget.WallPaperPicker;

class WallpaperPickerClickListener implements View.OnClickListener
{
    final WallpaperActivity activity;

    WallpaperPickerClickListener(WallpaperActivity _activity)
    {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view)
    {
        // The application context only names the target package; the start itself goes through the
        // activity.
        Intent intent = new Intent(activity.getApplicationContext(), WallPaperPicker.class);
        Bundle data = new Bundle();
        data.putString("whatsActivity", "COME_FROM_WALLPAPER");
        intent.putExtras(data);
        activity.startActivity(intent);
    }
}
