/*
 * Click listener that finishes the given SettingActivity; the activity attaches it to its about-me
 * layout.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    BackClickListener(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
