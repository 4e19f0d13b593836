/*
 * Handles the apply button on GuideThemeActivity: it disables the button, shows fragmentLayout,
 * then picks a path for the theme at currentIndex. Mode "1009" and the no-network case go straight
 * to launchLauncherDelayed. A theme file already on disk is applied on a GuideThemeApplyThread,
 * and any other theme is downloaded.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

import java.io.File;

class GuideApplyClickListener implements View.OnClickListener {
    GuideApplyClickListener(GuideThemeActivity activity) {
        this.activity = activity;
    }

    final GuideThemeActivity activity;

    @Override
    public void onClick(View arg0) {
        // Disabled before any work starts, so further taps cannot begin a second apply or
        // download; nothing in this listener turns it back on.
        activity.applyButton.setEnabled(false);
        activity.applyButton.setClickable(false);
        ThemeInfo info = activity.themeList.get(activity.currentIndex);
        activity.fragmentLayout.setVisibility(View.VISIBLE);

        if (info.getMode().equals("1009")) {
            activity.launchLauncherDelayed();
        } else {
            String filePath = BitmapLoader.getThemePath(info.getMode());
            File file = new File(filePath);
            // The path from BitmapLoader.getThemePath for this mode decides between applying
            // locally and downloading.
            if (file.exists()) {
                Thread thread = new GuideThemeApplyThread(this, info);
                thread.start();
            } else {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    activity.downloadTheme(info);
                } else {
                    Toast.makeText(activity, R.string.network_connect_error,
                            Toast.LENGTH_LONG).show();
                    activity.launchLauncherDelayed();
                }
            }
        }
    }
}
