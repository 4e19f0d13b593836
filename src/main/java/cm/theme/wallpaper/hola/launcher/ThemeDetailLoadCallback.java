/*
 * Listener for the theme list request of ThemeDetailActivity; each callback acts on the activity
 * directly, either filling its list and pager or closing it.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.network.ThemeListListener;

import java.util.List;

class ThemeDetailLoadCallback implements ThemeListListener {

    final ThemeDetailActivity activity;

    ThemeDetailLoadCallback(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<ThemeInfo> themes) {
        // themes must be set before setupPager; ThemeApplyClickListener reads this list. Errors
        // show a toast and close the screen.
        activity.themes = themes;
        activity.setupPager();
        // The loading layout is hidden only once the pager has been built from the new list.
        activity.fragmentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError() {

        Toast.makeText(activity, R.string.network_connect_error,
                Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
