/*
 * Captures a launcher and a screen id; each run passes that fixed id to the workspace's
 * snapToScreenId, so the snap can be posted for later.
 */
package cm.theme.wallpaper.hola.launcher;

/**
 * Snaps to the screen with the stored id. The workspace must be non-null by then.
 */
class SnapToScreenRunnable implements Runnable
{

    final Launcher launcher;
    final long screenId;

    SnapToScreenRunnable(Launcher launcher, long screenId)
    {
        this.launcher = launcher;
        this.screenId = screenId;
    }

    @Override
    public void run()
    {
        launcher.workspace.snapToScreenId(screenId);
    }
}
