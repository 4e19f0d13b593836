package cm.theme.wallpaper.hola.launcher;

import java.util.TimerTask;

class WeeklyCheckTask extends TimerTask {

    WeeklyCheckTask(WeeklyCheckThread thread) {
        this.thread = thread;
    }

    final WeeklyCheckThread thread;

    @Override
    public void run() {
        thread.launcher.checkForeground();
        // checkStarted makes the count and the start of checkThread happen only once. A Thread
        // cannot be started twice.
        if (!thread.launcher.checkStarted) {
            int count = thread.launcher.countHomeLaunchers();
            thread.launcher.setLauncherCount(count);
            thread.launcher.checkThread.start();
            thread.launcher.checkStarted = true;
        }
    }
}
