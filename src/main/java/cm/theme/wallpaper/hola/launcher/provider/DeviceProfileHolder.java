/*
 * Owns a single DeviceProfile for its whole lifetime. The constructor fills it from the sizes it
 * is given, and refresh fills it again from the live default display. Callers can keep the
 * returned profile, because refresh updates that same object instead of replacing it.
 */
package cm.theme.wallpaper.hola.launcher.provider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/** Keeps the device profile and measures the display again on refresh. */
public class DeviceProfileHolder {

    private final Context context;
    private final DeviceProfile profile = new DeviceProfile();

    /** The smallest and largest sizes are those of the display's size range; the profile needs none. */
    public DeviceProfileHolder(Context context, Resources res, int minSmallest, int minLargest,
                          int realWidth, int realHeight, int width, int height) {
        // Stores the application context rather than the one passed in, so keeping the holder does
        // not keep a caller's Activity reachable. refresh uses it for the window service and the
        // resources.
        this.context = context.getApplicationContext();
        profile.updateFromConfiguration(context, res, realWidth, realHeight, width, height);
    }

    public DeviceProfile getDeviceProfile() {
        return profile;
    }

    /** Same as getDeviceProfile. */
    public DeviceProfile getProfile() {
        return profile;
    }

    public void refresh() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point real = new Point();
        // getRealSize includes system decorations such as the navigation bar, while getMetrics
        // gives the usable area. Both pairs go to the profile as its real and available sizes.
        display.getRealSize(real);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        profile.updateFromConfiguration(context, context.getResources(), real.x, real.y,
                metrics.widthPixels, metrics.heightPixels);
    }
}
