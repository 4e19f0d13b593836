/*
 * Holds the arguments of a bindItems call that Launcher.waitUntilResume put off. Running it calls
 * bindItems again, which binds the items now unless the launcher has paused again; in that case
 * the call is queued once more.
 */
package cm.theme.wallpaper.hola.launcher;

import java.util.ArrayList;

/**
 * Defers launcher.bindItems with the items, the start to end range and the animate flag,
 * as given.
 */
class BindItemsRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList items;
    final int start;
    final int end;
    final boolean animate;

    BindItemsRunnable(Launcher launcher, ArrayList items, int start, int end, boolean animate)
    {
        this.launcher = launcher;
        this.items = items;
        this.start = start;
        this.end = end;
        this.animate = animate;
    }

    @Override
    public void run()
    {
        launcher.bindItems(items, start, end, animate);
    }
}
