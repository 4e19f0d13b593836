/*
 * Builds the workspace-screens table URI under the same package-based authority as Favorites, but
 * with no notify query.
 */
package cm.theme.wallpaper.hola.launcher.settings;

import android.content.Context;
import android.net.Uri;

/**
 * URI of the workspace screens table (_id, screenRank, appId, background).
 */
public class WorkspaceScreens {
    public static final String TABLE = "workspaceScreens";

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".settings/" + TABLE);
    }
}
