/*
 * Builds favorites-table content URIs from the app's package name, so the authority always follows
 * the package and the notify flag travels as a query parameter.
 */
package cm.theme.wallpaper.hola.launcher.settings;

import android.content.Context;
import android.net.Uri;

/**
 * URIs of the favorites table: content://&lt;package&gt;.settings/favorites[/id]?notify=...
 */
public class Favorites {
    public static final String TABLE = "favorites";

    public static Uri getContentUri(Context context) {
        return getTableUri(context, true);
    }

    public static Uri getTableUri(Context context, boolean notify) {
        return Uri.parse("content://" + context.getPackageName() + ".settings/" + TABLE
                + "?notify=" + notify);
    }

    public static Uri getContentUri(Context context, long id, boolean notify) {
        // Adds the row id as a path segment before the notify query, which gives a URI for a
        // single row.
        return Uri.parse("content://" + context.getPackageName() + ".settings/" + TABLE + "/" + id
                + "?notify=" + notify);
    }
}
