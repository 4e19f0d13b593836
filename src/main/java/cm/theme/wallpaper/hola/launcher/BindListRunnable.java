package cm.theme.wallpaper.hola.launcher;

import java.util.ArrayList;

/**
 * Defers launcher.bindItemList with the stored list until the runnable runs.
 */
class BindListRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList items;

    BindListRunnable(Launcher launcher1, ArrayList arraylist)
    {
        launcher = launcher1;
        items = arraylist;
    }

    @Override
    public void run()
    {
        launcher.bindItemList(items);
    }
}
