package cm.theme.wallpaper.hola.launcher;

import android.appwidget.AppWidgetHostView;

class LauncherWidgetRunnable implements Runnable {

    final Launcher launcher;

    final int x;

    final int visible;

    final AppWidgetHostView widgetView;

    LauncherWidgetRunnable(Launcher launcher, int x,
                           AppWidgetHostView widgetView, int visible) {
        this.launcher = launcher;
        this.x = x;
        this.widgetView = widgetView;
        this.visible = visible;
    }

    /**
     * pendingAddInfo is read when this runs, not when it was created, so later changes to it take
     * effect.
     */
    @Override
    public void run() {
        launcher.completeAddWidget(x, launcher.pendingAddInfo.containerId, launcher.pendingAddInfo.screen, widgetView, null);
        launcher.exitDragModeDelayed(visible != 0, 300, null);
    }
}
