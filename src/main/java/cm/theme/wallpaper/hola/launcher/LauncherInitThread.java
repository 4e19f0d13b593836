/*
 * A thread whose run only calls launcher.initInBackground, so that work runs off the calling
 * thread once the thread is started.
 */
package cm.theme.wallpaper.hola.launcher;

class LauncherInitThread extends Thread {

    final Launcher launcher;

    LauncherInitThread(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public void run()
    {
        launcher.initInBackground();
    }
}
