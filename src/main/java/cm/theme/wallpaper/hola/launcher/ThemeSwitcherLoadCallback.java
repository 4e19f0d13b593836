/*
 * Receives the theme list for ThemeSwitcherActivity. An error shows a network toast and finishes
 * the activity. Success refreshes the shared AppConstants.cachedThemes, binds a new
 * ThemeGridAdapter to themeGrid and only then asks the activity to loadAds.
 */
package cm.theme.wallpaper.hola.launcher;

import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.network.ThemeListListener;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

import java.util.List;

class ThemeSwitcherLoadCallback implements ThemeListListener {

    ThemeSwitcherLoadCallback(ThemeSwitcherActivity activity) {
        this.activity = activity;
    }

    final ThemeSwitcherActivity activity;

    @Override
    public void onError() {
        Toast.makeText(activity, R.string.network_connect_error,
                Toast.LENGTH_LONG).show();
        this.activity.finish();
    }

    @Override
    public void onLoaded(List<ThemeInfo> list) {

        // Clearing first makes the cache hold just this list instead of having it appended to the
        // earlier contents.
        if (AppConstants.cachedThemes != null) {
            AppConstants.cachedThemes.clear();
        }

        AppConstants.cachedThemes.addAll(list);
        activity.themes = list;
        activity.themeAdapter = new ThemeGridAdapter(
                activity, activity, list);
        activity.themeGrid.setAdapter(activity.themeAdapter);
        activity.loadAds();
    }
}
