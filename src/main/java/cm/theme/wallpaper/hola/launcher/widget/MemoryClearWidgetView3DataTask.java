/*
 * Timer task that refreshes memory figures and sets the gauge to the used share of total memory,
 * truncated to a whole percent, then redraws.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import cm.theme.wallpaper.hola.launcher.widget.data.MemoryData;

import java.util.TimerTask;

class MemoryClearWidgetView3DataTask extends TimerTask {
    final MemoryClearWidgetView3 owner;

    MemoryClearWidgetView3DataTask(MemoryClearWidgetView3 memoryClearWidgetView3) {
        owner = memoryClearWidgetView3;
    }

    @Override
    public void run() {
        owner.memoryData.update();
        // Example: total 4000 and available 1000 give 3000 / 4000 × 100 = 75.
        owner.targetPercent = (int) ((MemoryData.totalMemory - MemoryData.availableMemory) * 1.0f / MemoryData.totalMemory * 100.0f);
        // Setting currentPercent too makes the gauge jump straight to the new value rather than
        // sweep.
        owner.currentPercent = owner.targetPercent;
        owner.postInvalidate();
    }
}
