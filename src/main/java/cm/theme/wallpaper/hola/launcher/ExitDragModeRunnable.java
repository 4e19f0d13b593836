/*
 * Posted by Launcher.exitDragModeDelayed to end spring-loaded mode after a delay. The state is
 * checked when this is posted, not when it runs. On the success path showWorkspace runs whatever
 * the state is by then, while exitSpringLoadedDragMode checks the state again.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class ExitDragModeRunnable implements Runnable
{

    final Launcher launcher;
    final boolean success;
    final Runnable onFinished;

    ExitDragModeRunnable(Launcher launcher, boolean success, Runnable onFinished)
    {
        this.launcher = launcher;
        this.success = success;
        this.onFinished = onFinished;
    }

    @Override
    public void run()
    {
        // With success set, hides the host and shows the workspace with onFinished. Otherwise
        // it only exits spring-loaded mode, and onFinished never runs.
        if (success)
        {
            launcher.appsCustomizeHost.setVisibility(View.GONE);
            launcher.showWorkspace(true, onFinished);
            return;
        } else
        {
            launcher.exitSpringLoadedDragMode();
            return;
        }
    }
}
