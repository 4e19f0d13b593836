/*
 * Binds the launcher's pending items, then clears the field.
 */
package cm.theme.wallpaper.hola.launcher;

class ClearPendingRunnable implements Runnable
{

    final Launcher launcher;

    ClearPendingRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public void run()
    {
        launcher.bindPendingItems(launcher.pendingItems);
        // The field is nulled after binding, so a later run binds null instead of the same items
        // again.
        launcher.pendingItems = null;
    }
}
