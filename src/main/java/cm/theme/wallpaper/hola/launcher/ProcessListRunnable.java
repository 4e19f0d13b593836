/*
 * Wraps launcher.processItemList and a list captured at construction, so processing can be posted
 * and run later.
 */
package cm.theme.wallpaper.hola.launcher;

import java.util.ArrayList;

class ProcessListRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList items;

    ProcessListRunnable(Launcher launcher, ArrayList items)
    {
        this.launcher = launcher;
        this.items = items;
    }

    @Override
    public void run()
    {
        launcher.processItemList(items);
    }
}
