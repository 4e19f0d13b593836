/*
 * Closes the apps view on tap. Taps are ignored while the workspace reports that it is switching,
 * so a close cannot start in the middle of a transition.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class LauncherCloseClickListener implements View.OnClickListener {

    final Launcher launcher;

    LauncherCloseClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        if (!launcher.workspace.isSwitching()) {
            launcher.closeAppsView(v);
        }
    }

}
