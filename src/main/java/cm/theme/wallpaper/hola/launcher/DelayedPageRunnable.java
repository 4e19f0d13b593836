/*
 * Snaps the workspace to a page, then posts a follow-up action to run after
 * Launcher.SNAP_ANIMATION_DELAY.
 */
package cm.theme.wallpaper.hola.launcher;

class DelayedPageRunnable implements Runnable
{

    final Launcher launcher;
    final int page;
    final Runnable onDelayed;

    DelayedPageRunnable(Launcher launcher, int page, Runnable onDelayed)
    {
        this.launcher = launcher;
        this.page = page;
        this.onDelayed = onDelayed;
    }

    @Override
    public void run()
    {
        // When the workspace is null, neither the snap nor onDelayed runs.
        if (launcher.workspace != null)
        {
            launcher.workspace.snapToPage(page);
            launcher.workspace.postDelayed(onDelayed, Launcher.SNAP_ANIMATION_DELAY);
        }
    }
}
