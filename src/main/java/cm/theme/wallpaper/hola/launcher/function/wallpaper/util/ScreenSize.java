/*
 * Thin wrappers over DisplayUtils' screen width and height, grouped under one name for the
 * wallpaper code.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.util;

import android.content.Context;

import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

/** The screen's size in pixels, the size a wallpaper is decoded to. */
public class ScreenSize {

    public static int getWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }
}
