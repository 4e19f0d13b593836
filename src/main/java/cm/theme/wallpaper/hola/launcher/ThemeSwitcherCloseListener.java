/*
 * Click listener that closes ThemeSwitcherActivity by calling finish on it, whichever view is
 * clicked.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class ThemeSwitcherCloseListener implements View.OnClickListener {
    final ThemeSwitcherActivity activity;

    ThemeSwitcherCloseListener(ThemeSwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
