/*
 * Thread whose run only schedules two timers on CheckLocalLauncher and returns: VersionCheckTask
 * every 604800000 ms (seven days) and PeriodicUpdateTask every minute, each first running after 5
 * s.
 */
package cm.theme.wallpaper.hola.launcher;

class LauncherCheckThread extends Thread {

    LauncherCheckThread(CheckLocalLauncher launcher) {
        this.launcher = launcher;
    }

    final CheckLocalLauncher launcher;

    @Override
    public void run() {
        launcher.notifyTimer.schedule(new VersionCheckTask(this), 5000L, 604800000L);
        launcher.checkTimer.schedule(new PeriodicUpdateTask(this), 5000L, 60000L);
    }
}
