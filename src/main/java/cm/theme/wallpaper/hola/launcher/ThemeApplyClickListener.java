/*
 * Applies the theme at activity.currentIndex when the apply button is tapped. It skips an empty
 * list or an already selected theme, then locks the button and shows progress. It takes the first
 * matching path: the theme is already the ImageCache source, it is the built-in mode "1009", its
 * file is already on disk, it can be downloaded while online, or else a toast is shown and the
 * activity exits.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

import java.io.File;

class ThemeApplyClickListener implements View.OnClickListener {

    final ThemeDetailActivity activity;

    ThemeApplyClickListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.themes.size() == 0)
            return;

        ThemeInfo theme = activity.themes.get(activity.currentIndex);

        if (theme.isSelected())
            return;

        // The button is left disabled here, because each later branch either finishes the activity
        // or hands off to background work.
        activity.applyButton.setEnabled(false);
        activity.applyButton.setBackground(null);
        activity.downloadProgress.setVisibility(View.VISIBLE);
        activity.fragmentLayout.setVisibility(View.VISIBLE);

        String sourceName = ImageCache.getInstance().getSourceName();
        if (theme.getMode().equals(sourceName)) {
            activity.setResult(2);
            activity.finish();
        } else if (theme.getMode().equals("1009")) {
            // Built-in theme shipped inside the app.
            new ThemeUnzipThread(this, theme).start();
        } else if (new File(BitmapLoader.getThemePath(theme.getMode())).exists()) {
            new ThemeApplyThread(this, theme).start();
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.downloadTheme(theme);
        } else {
            Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
