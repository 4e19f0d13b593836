package cm.theme.wallpaper.hola.launcher;

import android.os.AsyncTask;

/**
 * Reads the saved WorkspaceLoadResult on a background thread and publishes it on the main thread
 * in onPostExecute.
 */
class LoadDataTask
    extends AsyncTask
{

    final Launcher launcher;

    LoadDataTask(Launcher launcher1)
    {
        launcher = launcher1;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        Void avoid[] = (Void[])aobj;
        WorkspaceLoadResult workspaceLoadResult = loadWorkspace(avoid);
        return workspaceLoadResult;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        applyLoadResult((WorkspaceLoadResult)obj);
    }

    protected WorkspaceLoadResult loadWorkspace(Void avoid[])
    {
        // Fields start at -1 and are filled in by readWorkspaceLoadResult.
        Object obj = new WorkspaceLoadResult();
        Launcher.readWorkspaceLoadResult(launcher, ((WorkspaceLoadResult) (obj)));
        return ((WorkspaceLoadResult) (obj));
    }

    protected void applyLoadResult(WorkspaceLoadResult workspaceLoadResult)
    {
        // The static field is set before notifying, so onWorkspaceLoadResultReady can already read
        // it.
        Launcher.sWorkspaceLoadResult = workspaceLoadResult;
        launcher.onWorkspaceLoadResultReady();
    }
}
