/*
 * Holds one static, writable switch named enabled, initially false.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

public class WallpaperFlags {

    public static boolean enabled = false;
}
