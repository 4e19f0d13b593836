/*
 * Timer task that runs the clean-up sweep in two phases, moving usedMemory by one per tick. While
 * started is false it counts down to zero, then it counts up to freeMemory. At the end it cancels
 * itself, sends message 3 carrying memoryDelta, and clears refreshing and started so a new sweep
 * can begin.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.os.Message;

import java.util.TimerTask;

class MemoryClearWidget4SweepTask extends TimerTask {
    final MemoryClearWidget4 owner;

    MemoryClearWidget4SweepTask(MemoryClearWidget4 memoryClearWidget4) {
        owner = memoryClearWidget4;
    }

    @Override
    public void run() {
        if (!owner.started) {
            if (owner.usedMemory > 0.0f) {
                owner.usedMemory -= 1.0f;
                owner.handler.sendEmptyMessage(0);
            } else {
                owner.usedMemory = 0.0f;
                owner.started = true;
                owner.handler.sendEmptyMessage(0);
            }
        } else if ((owner.usedMemory >= 0.0f) & (owner.usedMemory < owner.freeMemory)) {
            owner.usedMemory += 1.0f;
            owner.handler.sendEmptyMessage(0);
        } else if (owner.usedMemory >= owner.freeMemory) {
            owner.usedMemory = owner.freeMemory;
            cancel();
            Message message = new Message();
            // memoryDelta is truncated toward zero for the message, so 42.7 travels as 42.
            message.arg1 = (int) owner.memoryDelta;
            message.what = 3;
            owner.handler.sendMessage(message);
            owner.refreshing = false;
            owner.started = false;
        }
        // Reached on every tick, including the final one, so the angle reported last matches
        // freeMemory.
        owner.updateListener.onProgress((1.0f * owner.usedMemory / owner.totalMemory) * 180.0f);
    }
}
