/*
 * Receives the theme list for GuideThemeActivity. On error it shows a network toast and falls back
 * to launchLauncherDelayed. On success it stores the list, fills the carousel data, sizes the
 * indicator, builds the pager and hides fragmentLayout.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.network.ThemeListListener;

import java.util.List;

class GuideThemeLoadCallback implements ThemeListListener {
    GuideThemeLoadCallback(GuideThemeActivity activity) {
        this.activity = activity;
    }

    final GuideThemeActivity activity;

    @Override
    public void onError() {
        Toast.makeText(activity, R.string.network_connect_error,Toast.LENGTH_LONG).show();
        activity.launchLauncherDelayed();
    }

    @Override
    public void onLoaded(List<ThemeInfo> list) {
        activity.themeList = list;

        // hard code to display previews in carousel
        for (int i = 0; i < activity.themeList.size()
                && i < 6; i++) {
            // Only the first six themes are shown, each by its first screenshot: a list of 10
            // yields 6 urls and 6 displayThemes, and the two lists grow in step.
            ThemeInfo info = activity.themeList.get(i);
            activity.screenshotUrls.add(info.getScreenshots()[0]);

            activity.displayThemes.add(info);

        }

        // Sized from the urls gathered in the loop, so this runs after the loop and before
        // setupPager.
        activity.indicatorView.setNum(activity.screenshotUrls.size());

        activity.setupPager();

        activity.fragmentLayout.setVisibility(View.INVISIBLE);
    }
}
