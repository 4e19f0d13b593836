/*
 * Timer task that refreshes memory figures, recomputes the gauge angle and its percentage, then
 * schedules a redraw.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import java.util.TimerTask;

class MemoryClearWidgetView2AngleTask extends TimerTask {
    final MemoryClearWidgetView2 owner;

    MemoryClearWidgetView2AngleTask(MemoryClearWidgetView2 memoryClearWidgetView2) {
        owner = memoryClearWidgetView2;
    }

        @Override
        public void run() {
            owner.memoryData.update();
            owner.currentAngle = owner.getCurrentAngle();
            // Percent is the share of a full circle swept past startAngle. For example,
            // currentAngle 240 with startAngle 60 gives 180 / 360 × 100 = 50.
            owner.percent = (int)(((owner.currentAngle - owner.startAngle) / 360) * 100);
            // postInvalidate is used because this runs on the Timer thread, not the UI thread.
            owner.postInvalidate();
        }
}
