/*
 * Opens the app with package com.android.vending on tap. When the package manager has no launch
 * intent for it, for example when it is not installed, the tap does nothing.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;
import android.view.View;

class MarketLaunchClickListener implements View.OnClickListener {

    final Launcher launcher;

    MarketLaunchClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        Intent intent = launcher.getPackageManager().getLaunchIntentForPackage("com.android.vending");
        if (intent != null) {
            launcher.startActivity(intent);
        }
    }

}
