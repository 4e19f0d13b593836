/*
 * Broadcast receiver that closes the settings screen when the launcher_manager_type extra equals
 * 0x121; other values, and a missing key, which reads as 0, are ignored.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SettingReceiver
        extends BroadcastReceiver {
    final SettingActivity activity;

    SettingReceiver(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int managerType = intent.getExtras().getInt("launcher_manager_type", 0);
        switch (managerType) {
            case 0x121:
                Log.i("aa", "0x121");
                // Garbage collection is requested both before and after finish.
                System.gc();
                activity.finish();
                System.gc();
                break;
            default:
                break;
        }
    }
}
