/*
 * Background thread that decodes the theme, stores the decoded data in the ImageCache singleton,
 * then posts GuideThemeLaunchRunnable to the guide activity's UI thread. An Exception from
 * decoding or caching is only printed, so the launcher still opens afterwards.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.shortcut.DecodeResult;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;
import cm.theme.wallpaper.hola.launcher.shortcut.ThemeDecoder;

class GuideThemeLoadThread extends Thread {
    final GuideThemeActivity activity;

    GuideThemeLoadThread(GuideThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();

        ThemeDecoder decoder = new ThemeDecoder();

        try {
            DecodeResult result = decoder.decode();
            ImageCache.getInstance().setSource(result.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.runOnUiThread(new GuideThemeLaunchRunnable(this));
    }
}
