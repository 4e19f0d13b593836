package cm.theme.wallpaper.hola.launcher;

import java.util.HashMap;

/**
 * Defers launcher.bindMap with the stored map until run.
 */
class BindMapRunnable implements Runnable
{

    final Launcher launcher;
    final HashMap map;

    BindMapRunnable(Launcher launcher1, HashMap hashmap)
    {
        launcher = launcher1;
        map = hashmap;
    }

    @Override
    public void run()
    {
        launcher.bindMap(map);
    }
}
