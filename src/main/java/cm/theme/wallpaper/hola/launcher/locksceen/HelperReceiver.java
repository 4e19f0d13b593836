/*
 * Turns system broadcasts into starts of BatteryCoreService, with extras that pick its branch.
 * Power connected sets power_state, and boot completed sets after_boot_finish. User present starts
 * it with no extras, so the service at most refreshes its charge-lock check. That path also resets
 * a named component to its default enabled state, unless it is already there.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class HelperReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")) {
            Log.d("lockSceen1", "onReceive:Intent.ACTION_POWER_CONNECTED.....");
            Intent serviceIntent = new Intent(context, BatteryCoreService.class);
            serviceIntent.putExtra("power_state", true);
            context.startService(serviceIntent);
        } else if (intent.getAction().equals("android.intent.action.USER_PRESENT")) {
            Log.d("lockSceen1", "onReceive:Intent.ACTION_USER_PRESENT.....");
            context.startService(new Intent(context, BatteryCoreService.class));
            try {
                if (isComponentDefault(context, "com.potoable.battery.Receiver.HelperReceiver")) {
                    Log.d(" User Presents", "don't reset default");
                } else {
                    enableComponent(context, "com.potoable.battery.Receiver.HelperReceiver");
                    Log.d(" User Presents", "reset default");
                }
            } catch (Exception e) {
            }
        } else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Intent bootIntent = new Intent(context, BatteryCoreService.class);
            bootIntent.putExtra("after_boot_finish", true);
            context.startService(bootIntent);
        }
    }

    private void enableComponent(Context context, String componentName) {
        // Sets the DEFAULT state, which restores what the manifest declares rather than forcing
        // the component on. DONT_KILL_APP keeps the app's process running.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context.getPackageName(), componentName), PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }

    private boolean isComponentDefault(Context context, String componentName) {
        // The class name is joined to this app's own package name.
        ComponentName component = new ComponentName(context.getPackageName(), componentName);
        PackageManager pm = context.getPackageManager();
        // Any explicit enable or disable counts as not default.
        return pm.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
    }
}
