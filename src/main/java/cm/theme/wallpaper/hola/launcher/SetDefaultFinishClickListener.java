/*
 * Finishes SetDefaultLauncherActivity on click, with no other effect.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class SetDefaultFinishClickListener implements View.OnClickListener {

    final SetDefaultLauncherActivity activity;

    SetDefaultFinishClickListener(SetDefaultLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.finish();
    }
}
