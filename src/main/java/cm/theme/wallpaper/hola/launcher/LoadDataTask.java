/*
 * An AsyncTask that fills a new WorkspaceLoadResult through Launcher.readWorkspaceLoadResult on a
 * background thread. On the UI thread it then publishes the result in the static
 * Launcher.sWorkspaceLoadResult and notifies the launcher.
 */
package cm.theme.wallpaper.hola.launcher;

import android.os.AsyncTask;

class LoadDataTask
    extends AsyncTask
{

    final Launcher launcher;

    LoadDataTask(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return loadWorkspace((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        applyLoadResult((WorkspaceLoadResult) result);
    }

    protected WorkspaceLoadResult loadWorkspace(Void params[])
    {
        // The result starts with screen and cellIndex at -1, and the read fills it in place.
        WorkspaceLoadResult result = new WorkspaceLoadResult();
        Launcher.readWorkspaceLoadResult(launcher, result);
        return result;
    }

    protected void applyLoadResult(WorkspaceLoadResult workspaceLoadResult)
    {
        // The static field is set before onWorkspaceLoadResultReady, so the callback can read the
        // new result.
        Launcher.sWorkspaceLoadResult = workspaceLoadResult;
        launcher.onWorkspaceLoadResultReady();
    }
}
