/*
 * Handler whose every message, whatever its what value, makes GiftActivity call loadAd on the
 * thread the handler is bound to.
 */
package cm.theme.wallpaper.hola.launcher;

import android.os.Handler;
import android.os.Message;

class GiftMessageHandler extends Handler {
    final GiftActivity activity;

    GiftMessageHandler(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.loadAd();
    }
}
