/*
 * Runnable that asks the launcher's workspace to update, and does nothing if the workspace is
 * still null when it runs.
 */
package cm.theme.wallpaper.hola.launcher;

class LauncherUpdateRunnable implements Runnable {

    final Launcher launcher;

    LauncherUpdateRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (launcher.workspace != null) {
            launcher.workspace.update();
        }
    }
}
