package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.compat.BindCallback;

import java.util.ArrayList;

/**
 * Defers launcher.bindItemsWithCallback. The updated and removed items and the callback are
 * passed in the order the constructor got them.
 */
class BindWithCallbackRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList updated;
    final ArrayList removed;
    final BindCallback callback;

    BindWithCallbackRunnable(Launcher launcher, ArrayList updated, ArrayList removed
            ,BindCallback callback)
    {
        this.launcher = launcher;
        this.updated = updated;
        this.removed = removed;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        launcher.bindItemsWithCallback(updated, removed, callback);
    }
}
