package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.compat.BindCallback;

import java.util.ArrayList;

/**
 * Like BindWithCallbackRunnable, but for bindPageItemsWithCallback: the removed packages, the
 * apps, the callback and, last, the reason.
 */
class BindWithCallbackPageRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList packageNames;
    final ArrayList apps;
    final BindCallback callback;
    final int reason;

    BindWithCallbackPageRunnable(Launcher launcher, ArrayList packageNames, ArrayList apps,
                                 BindCallback callback, int reason)
    {
        this.launcher = launcher;
        this.packageNames = packageNames;
        this.apps = apps;
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run()
    {
        launcher.bindPageItemsWithCallback(packageNames, apps, callback, reason);
    }
}
