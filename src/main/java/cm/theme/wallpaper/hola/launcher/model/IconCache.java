/*
 * Turns activity icons into square bitmaps of the platform app icon size and memoizes them per
 * ComponentName, falling back to a default icon that is drawn on first use. getIcon resolves the
 * intent through the PackageManager only on a cache miss. remove and flush drop entries so the
 * next request resolves again. Methods that touch the map or the default icon are synchronized on
 * the instance.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;

import java.util.HashMap;

/**
 * Activity icons as bitmaps of the launcher icon size, kept by component until flushed.
 */
public class IconCache {
    private final Context context;
    private final int iconSize;
    private final HashMap<ComponentName, Bitmap> cache = new HashMap<ComponentName, Bitmap>();
    private Bitmap defaultIcon;

    public IconCache(Context context) {
        this.context = context;
        iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    /** The icon shown for an item whose own icon cannot be had. */
    public synchronized Bitmap getDefaultIcon(UserHandleCompat user) {
        // Drawn on first use and then reused, so every caller gets the same Bitmap object; the
        // user argument does not change the result.
        if (defaultIcon == null) {
            defaultIcon = toBitmap(context.getPackageManager().getDefaultActivityIcon());
        }
        return defaultIcon;
    }

    public boolean isDefaultIcon(Bitmap icon, UserHandleCompat user) {
        // Identity comparison works because getDefaultIcon always returns the one cached instance;
        // a bitmap that merely looks the same does not count as default.
        return icon == getDefaultIcon(user);
    }

    /** The icon of the activity the intent starts, or the default icon. */
    public synchronized Bitmap getIcon(Intent intent, UserHandleCompat user) {
        ComponentName cn = intent == null ? null : intent.getComponent();
        // An intent without an explicit component gets the default icon, and nothing is cached for
        // it.
        if (cn == null) {
            return getDefaultIcon(user);
        }
        Bitmap icon = cache.get(cn);
        if (icon == null) {
            PackageManager pm = context.getPackageManager();
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            // An activity that cannot be resolved caches the default icon under its component, so
            // later calls skip the lookup until remove or flush.
            icon = ri == null ? getDefaultIcon(user) : toBitmap(ri.loadIcon(pm));
            cache.put(cn, icon);
        }
        return icon;
    }

    public synchronized void remove(ComponentName cn) {
        cache.remove(cn);
    }

    public synchronized void flush() {
        cache.clear();
    }

    private Bitmap toBitmap(Drawable d) {
        // The drawable's bounds are set to fill the whole square, so any drawable is scaled to
        // iconSize by iconSize, for example 48 by 48 when the dimension resolves to 48 pixels.
        Bitmap b = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, iconSize, iconSize);
        d.draw(new Canvas(b));
        return b;
    }
}
