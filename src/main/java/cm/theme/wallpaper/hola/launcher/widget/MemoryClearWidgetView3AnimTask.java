/*
 * Timer task that sweeps currentPercent up by 0.5 per tick to 100, then sets returning and sweeps
 * back down to targetPercent. There it pins the value, cancels itself, clears returning and
 * sweeping, and sends message 101 with memoryDelta. Every tick, including the last, redraws,
 * updates the text through textHandler and reports the truncated percent.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.os.Message;

import java.util.TimerTask;

class MemoryClearWidgetView3AnimTask extends TimerTask {
    final MemoryClearWidgetView3 owner;

    MemoryClearWidgetView3AnimTask(MemoryClearWidgetView3 memoryClearWidgetView3) {
        owner = memoryClearWidgetView3;
    }

    @Override
    public void run() {
        if (owner.currentPercent < 100.0f && !owner.returning) {
            owner.currentPercent = (float) (owner.currentPercent + 0.5);
        } else if (owner.currentPercent >= 100.0f && !owner.returning) {
            owner.returning = true;
            owner.currentPercent = 100.0f;
        } else if (owner.currentPercent <= 100.0f && owner.returning) {
            owner.currentPercent = (float) (owner.currentPercent - 0.5);
            // Using <= rather than == catches a step past the target. For example, a target of 40
            // is reached after 120 descending ticks from 100.
            if (owner.currentPercent <= owner.targetPercent) {
                owner.currentPercent = owner.targetPercent;
                cancel();
                owner.returning = false;
                Message msg = new Message();
                msg.arg1 = (int) owner.memoryDelta;
                msg.what = 101;
                owner.sweeping = false;
                owner.handler.sendMessage(msg);
            }
        }
        owner.postInvalidate();
        owner.textHandler.sendEmptyMessage(0);
        owner.progressListener.onProgress((int) owner.currentPercent);
    }
}
