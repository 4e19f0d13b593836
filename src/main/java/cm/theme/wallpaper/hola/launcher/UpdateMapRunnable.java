package cm.theme.wallpaper.hola.launcher;

import java.util.HashMap;

/**
 * Defers launcher.updateMap with the map, held by reference.
 */
class UpdateMapRunnable implements Runnable
{

    final Launcher launcher;
    final HashMap map;

    UpdateMapRunnable(Launcher launcher1, HashMap hashmap)
    {
        launcher = launcher1;
        map = hashmap;
    }

    @Override
    public void run()
    {
        launcher.updateMap(map);
    }
}
