/*
 * Timer task that issues a GET to CheckLocalLauncher's updateUrl, with no request params, through
 * the client from HttpClientHolder, and leaves the reply to VersionResponseHandler.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.HttpClientHolder;

import java.util.TimerTask;

class VersionCheckTask extends TimerTask {

    VersionCheckTask(LauncherCheckThread thread) {
        this.thread = thread;
    }

    final LauncherCheckThread thread;

    @Override
    public void run() {
        HttpClientHolder.getClient().get(
                thread.launcher.updateUrl, null,
                new VersionResponseHandler(this));
    }
}
