/*
 * Timer task that only requests a redraw of the memory gauge; postInvalidate allows this from the
 * timer's background thread.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import java.util.TimerTask;

class MemoryClearWidgetView3RedrawTask extends TimerTask {
    final MemoryClearWidgetView3 owner;

    MemoryClearWidgetView3RedrawTask(MemoryClearWidgetView3 memoryClearWidgetView3) {
        owner = memoryClearWidgetView3;
    }

    @Override
    public void run() {
        owner.postInvalidate();
    }
}
