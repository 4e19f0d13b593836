/*
 * Finishes adding a picked app widget. It places the widget view using the container and screen
 * stored in launcher.pendingAddInfo. Then, if the launcher is still in spring-loaded mode, it
 * schedules that mode to end 300 ms later.
 */
package cm.theme.wallpaper.hola.launcher;

import android.appwidget.AppWidgetHostView;

class AddWidgetRunnable implements Runnable {

    final Launcher launcher;

    final int appWidgetId;

    final int resultCode;

    final AppWidgetHostView widgetView;

    AddWidgetRunnable(Launcher launcher, int appWidgetId,
                           AppWidgetHostView widgetView, int resultCode) {
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
        this.widgetView = widgetView;
        this.resultCode = resultCode;
    }

    /**
     * pendingAddInfo is read when this runs, not when it was created, so later changes to it take
     * effect.
     */
    @Override
    public void run() {
        launcher.completeAddWidget(appWidgetId, launcher.pendingAddInfo.containerId, launcher.pendingAddInfo.screen, widgetView, null);
        // A nonzero resultCode counts as success, so ExitDragModeRunnable shows the workspace; 0
        // only leaves spring-loaded mode.
        launcher.exitDragModeDelayed(resultCode != 0, 300, null);
    }
}
