/*
 * Listens for a broadcast whose int extra "launcher_manager_type" selects the work. When the extra
 * is 289, it starts the Launcher activity using the LauncherManager as the context, calling
 * System.gc() before and after.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

class LauncherRestartReceiver extends BroadcastReceiver {

    final LauncherManager manager;

    LauncherRestartReceiver(LauncherManager launcherManager) {
        this.manager = launcherManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        // A missing extra reads as 0 and falls to the default branch, which does nothing.
        switch (bundle.getInt("launcher_manager_type", 0)) {

            case 289:
                System.gc();
                Log.i("bbb", "0x121");

                manager.startActivity(new Intent(manager, Launcher.class));
                System.gc();
                break;
            default:
                break;
        }
    }
}
