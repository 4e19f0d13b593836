/*
 * Rate action for the settings list: logs a Settings_Rate event when Fabric is initialized, then
 * shows RateDialog over the activity.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import cm.theme.wallpaper.hola.launcher.view.RateDialog;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

class RateListener implements ActionCallback {
    final SettingActivity activity;

    RateListener(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAction(Object obj) {
        // Only the logging is skipped when Fabric has not started; the dialog still shows.
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("Settings_Rate"));
        }
        RateDialog.showDialog(activity);
    }
}
