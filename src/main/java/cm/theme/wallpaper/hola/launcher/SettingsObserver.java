/*
 * A ContentObserver that forwards every change notification to launcher.onSettingsChanged.
 */
package cm.theme.wallpaper.hola.launcher;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {
    final Launcher launcher;

    public SettingsObserver(Launcher launcher) {
        // new Handler() binds to the Looper of the constructing thread, so onChange is delivered
        // there and that thread must have a Looper.
        super(new Handler());
        this.launcher = launcher;
    }

    @Override
    public void onChange(boolean selfChange) {
        launcher.onSettingsChanged();
    }
}
