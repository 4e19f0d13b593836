package cm.theme.wallpaper.hola.launcher;

/**
 * Moves input focus to appsCustomizeHost when run.
 */
class RequestFocusRunnable implements Runnable
{

    final Launcher launcher;

    RequestFocusRunnable(Launcher launcher1)
    {
        launcher = launcher1;
    }

    @Override
    public void run()
    {
        launcher.appsCustomizeHost.requestFocus();
    }
}
