/*
 * Builds square ARGB icon bitmaps of one cached size. The size comes from the static iconSize, or
 * from the platform's app icon dimension the first time it is needed while iconSize is still
 * unset. One method fits a bitmap inside the square. The other draws a drawable, looked up by name
 * in another package's resources, stretched over the square.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import cm.theme.wallpaper.hola.launcher.model.IconCache;

/** Builds workspace icons of the size the device profile sets. */
public class Utilities {

    /** Icon size in px; 0 until ApiCompat.setIconSize runs. */
    static int iconSize;

    private static int iconSize(Context context) {
        // Any value of 0 or less counts as unset. The platform dimension then replaces it for all
        // later calls.
        if (iconSize <= 0) {
            iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        }
        return iconSize;
    }

    /** The bitmap scaled, keeping its aspect ratio, and centred in a square icon. */
    public static Bitmap createIconBitmap(Bitmap src, Context context) {
        int size = iconSize(context);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The smaller scale makes the whole bitmap fit. For example, a 200x100 source in a 96 px
        // square gets scale min(0.48, 0.96) = 0.48, which gives 96x48.
        float scale = Math.min(size / (float) src.getWidth(), size / (float) src.getHeight());
        int w = Math.round(src.getWidth() * scale);
        int h = Math.round(src.getHeight() * scale);
        // Centring splits the free space evenly. For 96x48 in 96 px, left = 0 and top = (96 - 48)
        // / 2 = 24.
        int left = (size - w) / 2;
        int top = (size - h) / 2;
        new Canvas(out).drawBitmap(src, null, new Rect(left, top, left + w, top + h), null);
        return out;
    }

    /** The icon of a named resource of another package, or null when it cannot be loaded. */
    public static Bitmap createIconBitmapFromResource(String packageName, String resourceName,
                                                      IconCache iconCache, Context context) {
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            // With null type and package, the name must be fully qualified, as in
            // "package:type/name". getIdentifier returns 0 when nothing matches.
            int id = res.getIdentifier(resourceName, null, null);
            // Id 0 means the lookup found nothing, and it is turned into null before getDrawable
            // is called.
            Drawable d = id == 0 ? null : res.getDrawable(id, null);
            if (d == null) {
                return null;
            }
            int size = iconSize(context);
            Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Unlike createIconBitmap, the drawable is stretched to fill the square, without
            // keeping its aspect ratio.
            d.setBounds(0, 0, size, size);
            d.draw(new Canvas(out));
            return out;
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            // A missing package or resource is logged and gives null, never an exception.
            Log.w("Utilities", "no icon " + packageName + ":" + resourceName);
            return null;
        }
    }
}
