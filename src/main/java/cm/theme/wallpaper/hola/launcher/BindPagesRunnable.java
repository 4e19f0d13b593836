package cm.theme.wallpaper.hola.launcher;

import java.util.ArrayList;

/**
 * Defers launcher.bindItems with the items, the startPage to endPage range and the animate flag,
 * as given.
 */
class BindPagesRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList items;
    final int startPage;
    final int endPage;
    final boolean animate;

    BindPagesRunnable(Launcher launcher1, ArrayList arraylist, int i, int j, boolean flag)
    {
        launcher = launcher1;
        items = arraylist;
        startPage = i;
        endPage = j;
        animate = flag;
    }

    @Override
    public void run()
    {
        launcher.bindItems(items, startPage, endPage, animate);
    }
}
