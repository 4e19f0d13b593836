/*
 * Static helpers over SharedPreferences. Boolean flags live in the "battery_setting" file, and the
 * lock-screen switch lives in the preferences file that AppState names. MODE_MULTI_PROCESS asks
 * the platform to reload a file that another process has changed.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.content.Context;
import android.content.SharedPreferences;

import cm.theme.wallpaper.hola.launcher.model.AppState;

public class LockSettings {

    /**
     * Every key defaults to true except tempUnit and userStatesReport, which default to false.
     */
    public static boolean getSettingBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("battery_setting", Context.MODE_MULTI_PROCESS);
        if ("tempUnit".equals(key)) {
            return sp.getBoolean(key, false);
        }
        if ("userStatesReport".equals(key)) {

            return sp.getBoolean(key, false);
        }
        return sp.getBoolean(key, true);
    }
    public static boolean isLockScreenShown(Context context) {
        SharedPreferences sp = context.getSharedPreferences(AppState.getPrefsName(), Context.MODE_MULTI_PROCESS);
        // Unset means shown.
        return sp.getBoolean("is_show_locksceen", true);
    }

    public static void setSettingBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("battery_setting", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread. Its success result is dropped.
        editor.commit();
    }
}
