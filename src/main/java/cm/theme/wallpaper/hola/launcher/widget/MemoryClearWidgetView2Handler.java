/*
 * Finishes the clean-up animation on the handler's thread. A message with arg1 equal to 1 clears
 * animating and shows a result; other messages are ignored.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.os.Handler;
import android.os.Message;

import cm.theme.wallpaper.hola.launcher.R;

class MemoryClearWidgetView2Handler extends Handler {
    final MemoryClearWidgetView2 owner;

    MemoryClearWidgetView2Handler(MemoryClearWidgetView2 memoryClearWidgetView2) {
        owner = memoryClearWidgetView2;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 1) {
            owner.animating = false;
            // Releases under 20 show the best-state text with "0M". Otherwise the release text is
            // shown with the amount, for example "64M".
            if (owner.releasedMemory < 20) {
                owner.showResult(owner.getResources().getString(R.string.memory_optimization_best), "0M");
                return;
            }
            owner.showResult(owner.getResources().getString(R.string.memory_release), owner.releasedMemory + "M");
        }
    }
}
