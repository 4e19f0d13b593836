package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;

import java.util.ArrayList;

/**
 * Defers launcher.bindItemsWithCallback. The updated and removed items and the user are
 * passed in the order the constructor got them.
 */
class BindWithCallbackRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList updated;
    final ArrayList removed;
    final UserHandleCompat user;

    BindWithCallbackRunnable(Launcher launcher, ArrayList updated, ArrayList removed
            ,UserHandleCompat user)
    {
        this.launcher = launcher;
        this.updated = updated;
        this.removed = removed;
        this.user = user;
    }

    @Override
    public void run()
    {
        launcher.bindItemsWithCallback(updated, removed, user);
    }
}
