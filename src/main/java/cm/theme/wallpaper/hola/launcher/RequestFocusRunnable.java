/*
 * Moves focus to the launcher's appsCustomizeHost when run, so the request can be posted for
 * later.
 */
package cm.theme.wallpaper.hola.launcher;

class RequestFocusRunnable implements Runnable
{

    final Launcher launcher;

    RequestFocusRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public void run()
    {
        launcher.appsCustomizeHost.requestFocus();
    }
}
