package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;

import java.util.ArrayList;

/**
 * Like BindWithCallbackRunnable, but also passes a page to bindPageItemsWithCallback. The page
 * index goes last, after the callback.
 */
class BindWithCallbackPageRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList items;
    final ArrayList extraItems;
    final UserHandleCompat callback;
    final int page;

    BindWithCallbackPageRunnable(Launcher launcher1, ArrayList arraylist, ArrayList arraylist1,
                                 UserHandleCompat bindCallback, int i)
    {
        launcher = launcher1;
        items = arraylist;
        extraItems = arraylist1;
        callback = bindCallback;
        page = i;
    }

    @Override
    public void run()
    {
        launcher.bindPageItemsWithCallback(items, extraItems, callback, page);
    }
}
