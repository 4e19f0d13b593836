/*
 * Every-minute check against CheckLocalLauncher: when isLauncherChanged reports a change, it posts
 * a notification carrying getModifiedMessage, then recounts the home launchers and saves the count
 * through setLauncherCount.
 */
package cm.theme.wallpaper.hola.launcher;

import java.util.TimerTask;

class PeriodicUpdateTask extends TimerTask {

    PeriodicUpdateTask(LauncherCheckThread thread) {
        this.thread = thread;
    }

    final LauncherCheckThread thread;

    @Override
    public void run() {
        if (thread.launcher.isLauncherChanged()) {
            String description = thread.launcher.getModifiedMessage();
            thread.launcher.showNotification(null, null, description, "default");
            int count = thread.launcher.countHomeLaunchers();
            thread.launcher.setLauncherCount(count);
        }
    }
}
