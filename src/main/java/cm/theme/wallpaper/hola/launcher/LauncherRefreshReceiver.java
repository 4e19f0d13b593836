/*
 * Calls launcher.refresh for every broadcast received and ignores the intent's action and extras.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LauncherRefreshReceiver
    extends BroadcastReceiver
{

    final Launcher launcher;

    LauncherRefreshReceiver(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        launcher.refresh();
    }
}
