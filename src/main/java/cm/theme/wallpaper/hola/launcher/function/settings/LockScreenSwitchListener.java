/*
 * Attached by refreshLockScreenItem: flips the stored show-lock-screen flag, rebuilds that row and
 * pushes the list to the adapter.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.util.Log;

class LockScreenSwitchListener implements ActionCallback {
    final SettingActivity activity;
    final boolean isLockEnabled;

    LockScreenSwitchListener(SettingActivity activity, boolean isLockEnabled){
        this.activity = activity;
        this.isLockEnabled = isLockEnabled;
    }

    @Override
    public void onAction(Object obj) {
        // Writes the inverse of the snapshot taken when the row was built; e.g. true writes false,
        // and the rebuilt row gets the off icon and a listener holding false.
        if (isLockEnabled) {
            activity.preferences.edit()
                    .putBoolean("is_show_locksceen", false)
                    .apply();
        } else {
            activity.preferences.edit()
                    .putBoolean("is_show_locksceen", true)
                    .apply();
        }
        Log.d(SettingActivity.TAG, "onClick: the isSetLock is =" + isLockEnabled);
        activity.refreshLockScreenItem();
        activity.adapter.setItems(activity.items);
    }
}
