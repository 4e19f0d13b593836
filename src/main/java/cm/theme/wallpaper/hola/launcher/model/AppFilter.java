/*
 * Base type for an optional all-apps filter, created by reflection from a class name.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.text.TextUtils;
import android.util.Log;

/**
 * The all-apps filter of a build, named by the resource app_filter_class; none when that name is
 * empty.
 */
public class AppFilter extends ModelCacheConfig {

    /**
     * Needs a public no-argument constructor. A missing class, a failing constructor or a class
     * that is not an AppFilter is logged and gives null, as does an empty name.
     */
    public static AppFilter loadByName(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return (AppFilter) Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e("AppFilter", "Bad AppFilter class", e);
            return null;
        }
    }
}
