package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;

import java.util.ArrayList;

/**
 * Defers launcher.bindItemsWithCallback. Items, extraItems and callback are passed in the order
 * the constructor got them.
 */
class BindWithCallbackRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList items;
    final ArrayList extraItems;
    final UserHandleCompat callback;

    BindWithCallbackRunnable(Launcher launcher1, ArrayList arraylist, ArrayList arraylist1
            ,UserHandleCompat bindCallback)
    {
        launcher = launcher1;
        items = arraylist;
        extraItems = arraylist1;
        callback = bindCallback;
    }

    @Override
    public void run()
    {
        launcher.bindItemsWithCallback(items, extraItems, callback);
    }
}
