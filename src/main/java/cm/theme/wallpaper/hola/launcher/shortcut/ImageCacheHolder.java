/*
 * Holds the single ImageCache, created when this class is first initialised.
 */
package cm.theme.wallpaper.hola.launcher.shortcut;

class ImageCacheHolder {
    public static final ImageCache instance = new ImageCache();
}
