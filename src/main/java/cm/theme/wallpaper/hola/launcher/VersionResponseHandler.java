/*
 * Handles the JSON reply of the version check. Failures are ignored. On success it asks
 * CheckLocalLauncher whether the response holds a newer version, then notifies at most once for
 * each remote version code.
 */
package cm.theme.wallpaper.hola.launcher;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class VersionResponseHandler extends JsonHttpResponseHandler {

    VersionResponseHandler(VersionCheckTask task) {
        this.task = task;
    }

    final VersionCheckTask task;

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (task.thread.launcher.isNewerVersion(response)) {
            final String description = task.thread.launcher.getUpdateMessage();
            String localVersion = task.thread.launcher.prefs.getString("launcher_current_version", "");
            String remoteVersion = "" + task.thread.launcher.remoteVersionCode;

            // The last announced version is kept in prefs under launcher_current_version; when it
            // already equals remoteVersionCode, for example "12" and "12", no notification is
            // shown and nothing is written.
            if (!localVersion.equals(remoteVersion)) {
                task.thread.launcher.showUpdateNotification(null, null,
                        description, "default");
                task.thread.launcher.prefs.edit()
                        .putString("launcher_current_version",
                                remoteVersion).apply();
            }
        }
    }
}
