/*
 * Captures the arguments of one launcher.bindPageItemsWithCallback call so it can run later.
 * Nothing is read or checked until run executes.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;

import java.util.ArrayList;

/**
 * Like BindWithCallbackRunnable, but for bindPageItemsWithCallback: the removed packages, the
 * apps, the user and, last, the reason.
 */
class BindWithCallbackPageRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList packageNames;
    final ArrayList apps;
    final UserHandleCompat user;
    /**
     * reason is forwarded unchanged, and bindPageItemsWithCallback gives it its meaning.
     */
    final int reason;

    BindWithCallbackPageRunnable(Launcher launcher, ArrayList packageNames, ArrayList apps,
                                 UserHandleCompat user, int reason)
    {
        this.launcher = launcher;
        this.packageNames = packageNames;
        this.apps = apps;
        this.user = user;
        this.reason = reason;
    }

    @Override
    public void run()
    {
        // The lists are passed by reference, so later changes to them are seen.
        launcher.bindPageItemsWithCallback(packageNames, apps, user, reason);
    }
}
