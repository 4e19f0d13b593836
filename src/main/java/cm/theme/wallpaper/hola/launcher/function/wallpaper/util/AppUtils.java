package cm.theme.wallpaper.hola.launcher.function.wallpaper.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Small device helpers of the wallpaper screens, also used by the launcher's item views. */
public class AppUtils {

    /** A text size in sp scaled to the screen's width, a 360 dp wide screen keeping it as is. */
    public static float scaleSize(Context context, float size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return size * metrics.widthPixels / (360f * metrics.density);
    }
}
