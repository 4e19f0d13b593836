/*
 * Forwards to Favorites, so provider code builds favorites-table URIs in one place.
 */
package cm.theme.wallpaper.hola.launcher.provider;

import android.content.Context;
import android.net.Uri;

import cm.theme.wallpaper.hola.launcher.settings.Favorites;

/**
 * URIs of the favorites table of the launcher provider.
 */
public class LauncherSettings {

    /** The table URI; writes through it notify observers. */
    public static Uri getContentUri(Context context) {
        return Favorites.getContentUri(context);
    }

    public static Uri getContentUriNoNotification(Context context) {
        // Builds the same table URI as getContentUri, but with notify=false in its query.
        return Favorites.getTableUri(context, false);
    }

    public static Uri getItemUri(Context context, long id, boolean notify) {
        return Favorites.getContentUri(context, id, notify);
    }
}
