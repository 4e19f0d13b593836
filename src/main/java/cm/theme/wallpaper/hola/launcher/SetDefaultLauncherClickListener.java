/*
 * Click handler for the button of SetDefaultLauncherActivity; the two DisplayUtils calls run in
 * order, readying Launcher first and then issuing the request.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

/**
 * Asks the system to make this launcher the default home, as the settings row does, then closes
 * the prompt.
 */
class SetDefaultLauncherClickListener implements View.OnClickListener {

    final SetDefaultLauncherActivity activity;

    SetDefaultLauncherClickListener(SetDefaultLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DisplayUtils.prepareDefaultLauncher(activity, Launcher.class);
        DisplayUtils.requestDefaultLauncher(activity, 0);
        // The prompt closes at once, without waiting for any outcome of the request.
        activity.finish();
    }
}
