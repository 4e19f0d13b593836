/*
 * On the workspace's first draw, schedules launcher.delayedRunnable to run 500 ms later and posts
 * the removal of this listener.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.ViewTreeObserver;

class FirstDrawListener implements ViewTreeObserver.OnDrawListener {

    private boolean drawn = false;
    final Launcher launcher;

    FirstDrawListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDraw() {
        // The flag skips any draws that occur before the posted removal has run.
        if (drawn) {
            return;
        }
        drawn = true;
        launcher.workspace.postDelayed(launcher.delayedRunnable, 500);
        // Removal is posted rather than done here, because a ViewTreeObserver rejects removing an
        // OnDrawListener while it is dispatching onDraw.
        launcher.workspace.post(new RemoveDrawListenerRunnable(this, this));
    }

}
