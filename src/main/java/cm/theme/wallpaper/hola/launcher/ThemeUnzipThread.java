/*
 * Prepares the built-in theme off the UI thread. It unpacks the bundled zip if needed and loads
 * the theme into the shared ImageCache by its mode. It then posts ThemeUnzipCallback to the UI
 * thread to finish up.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;

import java.io.File;

class ThemeUnzipThread extends Thread {

    final ThemeInfo theme;
    final ThemeApplyClickListener clickListener;

    ThemeUnzipThread(ThemeApplyClickListener clickListener, ThemeInfo theme ) {
        this.clickListener = clickListener;
        this.theme = theme;
    }

    @Override
    public void run() {
        super.run();
        // Extract the bundled theme pack only if it has not been unpacked yet.
        if (!new File(BitmapLoader.getUnzippedThemePath("1009")).exists()) {
            // The copied archive is expected at getThemeDir()/themepack_1009.zip. It is unpacked
            // into its own folder, and the zip is deleted afterward.
            BitmapLoader.copyAsset("themepack_1009.zip");
            String themePath = BitmapLoader.getThemeDir();
            File themeFile = new File(themePath, "themepack_1009.zip");
            BitmapLoader.unzipFile(themeFile, themeFile.getParentFile());
            themeFile.delete();
        }
        ImageCache cache = ImageCache.getInstance();
        cache.loadFromPath(theme.getMode());
        clickListener.activity.runOnUiThread(new ThemeUnzipCallback(this));
    }
}
