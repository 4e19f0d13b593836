/*
 * An AsyncTask that writes a WorkspaceLoadResult captured at construction through
 * Launcher.writeWorkspaceLoadResult, on a background thread. It ignores the execute arguments and
 * returns null.
 */
package cm.theme.wallpaper.hola.launcher;

import android.os.AsyncTask;

class SaveDataTask extends AsyncTask {
    final Launcher launcher;
    final WorkspaceLoadResult data;

    SaveDataTask(Launcher launcher, WorkspaceLoadResult data) {
        this.launcher = launcher;
        this.data = data;

    }

    @Override
    public Object doInBackground(Object[] params) {
        return saveWorkspace(params);
    }

    public Void saveWorkspace(Object params[]) {
        Launcher.writeWorkspaceLoadResult(launcher, data);

        return null;
    }
}
