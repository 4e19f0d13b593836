/*
 * Static helpers that mostly forward to the launcher's DisplayUtils and NetworkUtils. The rest
 * read resources, the default locale or window flags directly.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cm.theme.wallpaper.hola.launcher.LauncherApplication;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

import java.util.Locale;

/** Small device helpers of the wallpaper screens, also used by the launcher's item views. */
public class AppUtils {

    /** A text size in sp scaled to the screen's width, a 360 dp wide screen keeping it as is. */
    public static float scaleSize(Context context, float size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 1080 px wide screen at density 3 is 360 dp wide, so 14 stays 14. A 720 px screen at
        // density 1.5 is 480 dp wide, so 14 becomes 14 * 720 / 540, about 18.7.
        return size * metrics.widthPixels / (360f * metrics.density);
    }

    /** True when the device's language is Chinese. */
    public static boolean isChinese() {
        return DisplayUtils.isChinese(LauncherApplication.getInstance());
    }

    /** The device's country, such as "CN"; "" when none is set. */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static float dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    /** Lays the window under a translucent status bar, or takes it back out. */
    public static void setTranslucentStatus(boolean on, Activity activity) {
        // Reads the window's attributes, changes one flag and writes them back, so all other flags
        // are kept.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        activity.getWindow().setAttributes(params);
    }

    /** True when the system shows a navigation bar on this device. */
    public static boolean hasNavigationBar(Activity activity) {
        Resources res = activity.getResources();
        // Looks up the platform's own boolean resource by name. An id of 0 means the platform has
        // no such resource, which is read as no navigation bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
