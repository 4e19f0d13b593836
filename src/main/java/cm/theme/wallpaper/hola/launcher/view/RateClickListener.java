/*
 * Handles the dialog's rate button by starting the store intent for this app's own package. When
 * no activity can handle that intent, a short toast is shown instead of letting the exception
 * escape.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.LauncherModel;

/**
 * The rate button of RateDialog: opens this app's page in the store.
 */
class RateClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    RateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(LauncherModel.createMarketIntent(activity.getPackageName()));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed activity accepts the intent.
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
