/*
 * Same flip as LockScreenSwitchListener, but populateItems attaches this one to the first lock
 * screen row.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.util.Log;

class LockScreenToggleListener implements ActionCallback {
    final SettingActivity activity;
    final boolean isLockEnabled;

    LockScreenToggleListener(SettingActivity activity, boolean isLockEnabled){
        this.activity = activity;
        this.isLockEnabled = isLockEnabled;
    }

    @Override
    public void onAction(Object obj) {
        // Stores the opposite of the captured flag; e.g. false stores true.
        if (isLockEnabled) {
            activity.preferences.edit()
                    .putBoolean("is_show_locksceen", false)
                    .apply();
        } else {
            activity.preferences.edit()
                    .putBoolean("is_show_locksceen", true)
                    .apply();
        }
        Log.d(SettingActivity.TAG, "onClick: the isSetLock is ="+isLockEnabled);
        // apply updates the in-memory value at once, so the refresh reads the new flag before the
        // disk write ends.
        activity.refreshLockScreenItem();
        activity.adapter.setItems(activity.items);
    }
}
