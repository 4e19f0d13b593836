/*
 * An empty base class with only a public no-argument constructor.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

/**
 * Root of the wallpaper catalogue's entries. It holds no state, so a serialized WallpaperModel
 * carries its own fields only.
 */
public class WallpaperBase {

    public WallpaperBase() {
    }
}
