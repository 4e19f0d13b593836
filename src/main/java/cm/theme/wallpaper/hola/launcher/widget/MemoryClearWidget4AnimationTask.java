/*
 * Timer task that refreshes memory figures and stores the used amount on the widget. It reports
 * that amount to the update listener as an angle out of 180, then asks the widget's handler to
 * refresh.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import cm.theme.wallpaper.hola.launcher.widget.data.MemoryData;

import java.util.TimerTask;

class MemoryClearWidget4AnimationTask extends TimerTask {
    final MemoryClearWidget4 owner;

    MemoryClearWidget4AnimationTask(MemoryClearWidget4 memoryClearWidget4) {
        owner = memoryClearWidget4;
    }

    @Override
    public void run() {
        owner.memoryData.update();
        owner.usedMemory = MemoryData.totalMemory - MemoryData.availableMemory;
        // The 1.0f factor forces float division. For example, usedMemory 1500 of totalMemory 3000
        // gives 0.5 × 180 = 90.
        owner.updateListener.onProgress((1.0f * owner.usedMemory / owner.totalMemory) * 180.0f);
        // This runs on the Timer thread, so the view update is handed to the handler, which
        // refreshes usage for any message.
        owner.handler.sendEmptyMessage(0);
    }
}
