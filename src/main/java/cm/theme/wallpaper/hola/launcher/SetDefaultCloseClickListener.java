/*
 * On click, hides the activity's root layout at once, then finishes SetDefaultLauncherActivity.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class SetDefaultCloseClickListener implements View.OnClickListener {

    final SetDefaultLauncherActivity activity;

    SetDefaultCloseClickListener(SetDefaultLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.rootLayout.setVisibility(View.GONE);
        activity.finish();
    }
}
