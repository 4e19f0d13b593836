/*
 * Wraps launcher.bindMap and a map captured at construction, so the bind can be posted and run
 * later.
 */
package cm.theme.wallpaper.hola.launcher;

import java.util.HashMap;

class BindMapRunnable implements Runnable
{

    final Launcher launcher;
    final HashMap map;

    BindMapRunnable(Launcher launcher, HashMap map)
    {
        this.launcher = launcher;
        this.map = map;
    }

    @Override
    public void run()
    {
        launcher.bindMap(map);
    }
}
