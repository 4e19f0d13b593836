/*
 * Shows the clean-up result on the handler's thread when message 101 arrives, using the released
 * amount in arg1. Messages with any other what are ignored.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.os.Handler;
import android.os.Message;

import cm.theme.wallpaper.hola.launcher.R;

class MemoryClearWidgetView3Handler extends Handler {
    final MemoryClearWidgetView3 owner;

    MemoryClearWidgetView3Handler(MemoryClearWidgetView3 memoryClearWidgetView3) {
        owner = memoryClearWidgetView3;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            int releasedMegabytes = msg.arg1;
            // Below 20 the best-state text is shown with "0M". Otherwise the release text is shown
            // with the amount, for example "50M".
            if (releasedMegabytes < 20) {
                owner.showResult(owner.getResources().getString(R.string.memory_optimization_best), "0M");
                return;
            }
            owner.showResult(owner.getResources().getString(R.string.memory_release), releasedMegabytes + "M");
        }
    }
}
