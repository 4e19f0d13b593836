/*
 * Wraps launcher.updateMap and a map captured at construction, so the update can be posted and run
 * later.
 */
package cm.theme.wallpaper.hola.launcher;

import java.util.HashMap;

class UpdateMapRunnable implements Runnable
{

    final Launcher launcher;
    final HashMap map;

    UpdateMapRunnable(Launcher launcher, HashMap map)
    {
        this.launcher = launcher;
        this.map = map;
    }

    @Override
    public void run()
    {
        launcher.updateMap(map);
    }
}
