package cm.theme.wallpaper.hola.launcher;

import android.content.pm.ActivityInfo;

/**
 * Releases any orientation lock by setting the launcher's requested orientation to
 * SCREEN_ORIENTATION_UNSPECIFIED, so the system chooses again.
 */
class UnlockOrientationRunnable implements Runnable {
    final Launcher launcher;

    UnlockOrientationRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public void run()
    {
        launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
