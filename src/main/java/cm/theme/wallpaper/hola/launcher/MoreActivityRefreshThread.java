/*
 * Runs loadInstalledApps off the calling thread, then sends message 1001 to the activity's handler
 * so the grids refresh there.
 */
package cm.theme.wallpaper.hola.launcher;

import android.os.Message;

class MoreActivityRefreshThread extends Thread {

    final MoreActivity activity;

    MoreActivityRefreshThread(MoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.loadInstalledApps();

        Message msg = new Message();
        msg.what = 1001;

        activity.handler.sendMessage(msg);
    }
}
