/*
 * Releases one app widget id from the launcher's widget host on an AsyncTask background thread,
 * keeping that host call off the UI thread. The task returns no result.
 */
package cm.theme.wallpaper.hola.launcher;

import android.os.AsyncTask;

class WidgetDeleteTask extends AsyncTask<Void, Void, Void> {

    final Launcher launcher;
    final int widgetId;

    WidgetDeleteTask(Launcher launcher, int widgetId) {
        this.launcher = launcher;
        this.widgetId = widgetId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        launcher.appWidgetHost.deleteAppWidgetId(widgetId);
        return null;
    }

}
