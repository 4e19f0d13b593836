package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class SetDefaultFinishClickListener implements View.OnClickListener {

    final SetDefaultLauncherActivity activity;

    SetDefaultFinishClickListener(SetDefaultLauncherActivity setdefaultlauncheractivity) {
        this.activity = setdefaultlauncheractivity;
    }

    @Override
    public void onClick(View view) {

        // Closes the activity without setting a result.
        activity.finish();
    }
}
