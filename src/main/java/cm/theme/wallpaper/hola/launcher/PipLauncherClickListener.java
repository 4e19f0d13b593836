/*
 * On click, logs a Flurry event and opens the Launcher activity with the boolean extra "LocalPush"
 * set to true, then finishes MoreActivity.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PipLauncherClickListener implements View.OnClickListener {

    final MoreActivity activity;

    PipLauncherClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        com.flurry.android.FlurryAgent.logEvent("Click Button Enter PIPLauncher");

        Intent intent = new Intent(activity, Launcher.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean("LocalPush", true);

        intent.putExtras(bundle);
        activity.startActivity(intent);

        // Finishing after startActivity removes MoreActivity from the back stack, so Back from the
        // Launcher does not return here.
        activity.finish();
    }
}
