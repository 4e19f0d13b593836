/*
 * Handles the widget's messages on the handler's thread. Every message refreshes the usage
 * display. A message with what 3 also shows a toast with the released amount carried in arg1.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.os.Handler;
import android.os.Message;

import cm.theme.wallpaper.hola.launcher.R;

class MemoryClearWidget4Handler extends Handler {
    final MemoryClearWidget4 owner;

    MemoryClearWidget4Handler(MemoryClearWidget4 memoryClearWidget4) {
        owner = memoryClearWidget4;
    }

    @Override
    public void handleMessage(Message message) {
        owner.updateUsage();
        if (message.what == 3) {
            int releasedMegabytes = message.arg1;
            // Below 20 the best-state text is shown with "0M". For example, 12 shows that text,
            // while 35 shows the release text with "35M".
            if (releasedMegabytes < 20) {
                owner.showToast(owner.getResources().getString(R.string.memory_optimization_best), "0M");
                return;
            }
            owner.showToast(owner.getResources().getString(R.string.memory_release), releasedMegabytes + "M");
        }
    }
}
