/*
 * Handles the default launcher row: logs a tap event, then either confirms this app is already the
 * default or starts the switch through DisplayUtils.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

class SetDefaultLauncherListener implements ActionCallback {
    final SettingActivity activity;
    /**
     * This app's own package name, compared against the current default launcher package.
     */
    final String packageName;

    SetDefaultLauncherListener(SettingActivity activity, String packageName){
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onAction(Object obj) {
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("Settings_Set_Default_Launcher"));
        }
        // Equal package names mean nothing to switch, so only the row's icon is set to on and a
        // toast is shown.
        if (packageName.equals(DisplayUtils.getDefaultLauncherPackage(activity))) {
            activity.defaultLauncherItem.setRightIconRes(
                    R.drawable.ic_set_switch_on);// ic_set_switch_on
            Toast.makeText(
                    activity.getApplicationContext(),
                   R.string.cola_launcher_is_default,
                    Toast.LENGTH_LONG).show();
        } else {
            DisplayUtils.prepareDefaultLauncher(activity,Launcher.class);
            DisplayUtils.requestDefaultLauncher(activity, 0);
        }
        // Resetting the adapter rebinds the list so a changed right icon is drawn.
        activity.settingList.setAdapter(activity.adapter);
    }
}
