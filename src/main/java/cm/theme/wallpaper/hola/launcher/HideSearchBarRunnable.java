package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class HideSearchBarRunnable implements Runnable
{

    final Launcher launcher;
    final boolean hideSearch;
    final Runnable onFinished;

    HideSearchBarRunnable(Launcher launcher1, boolean flag, Runnable runnable)
    {
        launcher = launcher1;
        hideSearch = flag;
        onFinished = runnable;
    }

    @Override
    public void run()
    {
        // With hideSearch set, hides the host and shows the workspace with onFinished. Otherwise
        // it only exits spring-loaded mode, and onFinished never runs.
        if (hideSearch)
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
