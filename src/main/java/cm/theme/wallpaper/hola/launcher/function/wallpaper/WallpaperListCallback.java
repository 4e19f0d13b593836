/*
 * Reports a wallpaper page load: its category, running total and returned mix id.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

public interface WallpaperListCallback {
    public void onWallpapersLoaded(boolean success, int cateId, int total, long mixId);
}
