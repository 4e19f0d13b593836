/*
 * Answers platform-version questions about layers and views, and writes the icon size into
 * Utilities so later icon bitmaps use it.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;

/** Checks that depend on the platform version, and the icon size shared with Utilities. */
public class ApiCompat {

    /** Icon size in px for Utilities.createIconBitmap; the device profile sets it. */
    public static void setIconSize(int size, Context context) {
        // A size of 0 or less falls back to the system app_icon_size in pixels, so the stored
        // value is always positive or the platform default.
        Utilities.iconSize = size > 0 ? size
                : context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    public static boolean hasHardwareLayers() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Same test as hasHardwareLayers. */
    public static boolean supportsLayerBuilding() {
        return hasHardwareLayers();
    }

    /** View.buildLayer throws for a detached view. */
    public static boolean canBuildLayer(View view) {
        // View.isAttachedToWindow exists from API 19.
        return view.isAttachedToWindow();
    }

    /** True when (x, y), in the view's coordinates, lies inside it or within slop of its edges. */
    public static boolean isPointInView(View view, float x, float y, float slop) {
        // slop widens each edge; for example, width 100 with slop 10 accepts x from -10 up to, but
        // not including, 110.
        return x >= -slop && y >= -slop && x < view.getWidth() + slop && y < view.getHeight() + slop;
    }
}
