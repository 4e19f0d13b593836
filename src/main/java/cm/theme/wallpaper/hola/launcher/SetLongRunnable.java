package cm.theme.wallpaper.hola.launcher;

/**
 * Snaps to the screen with the stored id. The workspace must be non-null by then.
 */
class SetLongRunnable implements Runnable
{

    final Launcher launcher;
    final long id;

    SetLongRunnable(Launcher launcher1, long l)
    {
        launcher = launcher1;
        id = l;
    }

    @Override
    public void run()
    {
        launcher.workspace.snapToScreenId(id);
    }
}
