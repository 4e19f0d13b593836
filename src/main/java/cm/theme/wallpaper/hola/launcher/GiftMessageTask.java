/*
 * Timer task that posts an empty message with what 0 to GiftActivity's handler, moving the work
 * from the timer thread to the handler's thread; it does nothing while the handler is null.
 */
package cm.theme.wallpaper.hola.launcher;

import java.util.TimerTask;

class GiftMessageTask extends TimerTask {
    final GiftActivity activity;

    GiftMessageTask(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
