/*
 * Runs on the UI thread after ThemeUnzipThread finishes. It sets result code 2, broadcasts the
 * package action with the extra "call_back_type" set to 289, and finishes ThemeDetailActivity.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;

class ThemeUnzipCallback implements Runnable {

    final ThemeUnzipThread thread;

    ThemeUnzipCallback(ThemeUnzipThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {

        thread.clickListener.activity.setResult(2);
        Intent intent = new Intent("cm.theme.wallpaper.hola.launcher.action");
        intent.putExtra("call_back_type",
                289);
        thread.clickListener.activity.sendBroadcast(intent);

        thread.clickListener.activity.finish();
    }
}
