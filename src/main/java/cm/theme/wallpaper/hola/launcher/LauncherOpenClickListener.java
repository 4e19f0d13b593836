/*
 * Opens the apps view on tap. Taps are ignored while the workspace reports that it is switching,
 * so an open cannot start in the middle of a transition.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class LauncherOpenClickListener implements View.OnClickListener {

    final Launcher launcher;

    LauncherOpenClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        if (!launcher.workspace.isSwitching()) {
            launcher.openAppsView(v);
        }
    }

}
