/*
 * Unregisters the first-draw listener from the workspace's view tree observer. The call is skipped
 * when the workspace or its observer is missing. FirstDrawListener posts this runnable so that
 * removal happens outside the draw pass.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.ViewTreeObserver;

class RemoveDrawListenerRunnable implements Runnable {

    final FirstDrawListener owner;
    final ViewTreeObserver.OnDrawListener listener;

    RemoveDrawListenerRunnable(FirstDrawListener owner, ViewTreeObserver.OnDrawListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (owner.launcher.workspace != null) {
            if (owner.launcher.workspace.getViewTreeObserver() != null) {
                owner.launcher.workspace.getViewTreeObserver().removeOnDrawListener(listener);
            }
        }
    }

}
