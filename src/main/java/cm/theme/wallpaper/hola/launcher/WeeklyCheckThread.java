/*
 * Thread that only schedules WeeklyCheckTask on launcherTimer, first after 5 s and then every
 * 604800000 ms (seven days).
 */
package cm.theme.wallpaper.hola.launcher;

class WeeklyCheckThread extends Thread {

    WeeklyCheckThread(CheckLocalLauncher launcher) {
        this.launcher = launcher;
    }

    final CheckLocalLauncher launcher;

    @Override
    public void run() {
        launcher.launcherTimer.schedule(new WeeklyCheckTask(this), 5000L, 604800000L);
    }
}
