/*
 * Wraps launcher.bindItemList and a list captured at construction, so the bind can be posted and
 * run later.
 */
package cm.theme.wallpaper.hola.launcher;

import java.util.ArrayList;

class BindListRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList items;

    BindListRunnable(Launcher launcher, ArrayList items)
    {
        this.launcher = launcher;
        this.items = items;
    }

    @Override
    public void run()
    {
        launcher.bindItemList(items);
    }
}
