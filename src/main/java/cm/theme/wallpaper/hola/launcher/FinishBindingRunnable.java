/*
 * Queued by Launcher.finishBinding through waitUntilResume while the launcher is paused or the
 * call is off the main thread; running it repeats that call.
 */
package cm.theme.wallpaper.hola.launcher;

/**
 * Calls launcher.finishBinding with the upgradePath flag given at construction.
 */
class FinishBindingRunnable implements Runnable
{

    final Launcher launcher;
    final boolean upgradePath;

    FinishBindingRunnable(Launcher launcher, boolean upgradePath)
    {
        this.launcher = launcher;
        this.upgradePath = upgradePath;
    }

    @Override
    public void run()
    {
        launcher.finishBinding(upgradePath);
    }
}
