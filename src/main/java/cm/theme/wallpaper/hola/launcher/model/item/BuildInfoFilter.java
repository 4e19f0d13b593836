/*
 * Loads the named class by reflection and builds it with its no-argument constructor. A null or
 * empty name gives null; any failure to load, cast or construct also gives null, and that failure
 * is logged.
 */
package cm.theme.wallpaper.hola.launcher.model.item;

import android.text.TextUtils;
import android.util.Log;

/**
 * Build-specific hook named by the resource build_info_class; none when that name is empty.
 */
public class BuildInfoFilter {

    public static BuildInfoFilter loadByName(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return (BuildInfoFilter) Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e("BuildInfoFilter", "Bad BuildInfoFilter class", e);
            return null;
        }
    }
}
