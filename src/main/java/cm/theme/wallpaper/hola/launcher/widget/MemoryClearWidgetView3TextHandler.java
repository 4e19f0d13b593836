/*
 * On any message, sets the percentage label to the gauge's current value truncated to a whole
 * number. It runs on the handler's thread, so the TextView is updated there.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.os.Handler;
import android.os.Message;

class MemoryClearWidgetView3TextHandler extends Handler {
    final MemoryClearWidgetView3 owner;

    MemoryClearWidgetView3TextHandler(MemoryClearWidgetView3 memoryClearWidgetView3) {
        owner = memoryClearWidgetView3;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.valueText.setText("" + (int) owner.currentPercent);
    }
}
