/*
 * Deferred completion of a widget drop: it keeps the launcher, result code, widget id and target
 * CellLayout, and when run it lets the launcher finish the drop before it releases that layout's
 * pending state.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.view.CellLayout;

class WidgetDropRunnable implements Runnable {

    final Launcher launcher;

    final int resultCode;

    final int appWidgetId;

    final CellLayout layout;

    WidgetDropRunnable(Launcher launcher, int resultCode, int appWidgetId, CellLayout layout) {
        this.launcher = launcher;
        this.resultCode = resultCode;
        this.appWidgetId = appWidgetId;
        this.layout = layout;
    }

    /**
     * The drop-pending flag is cleared only after completeWidgetDrop returns. If that call throws,
     * the flag stays set.
     */
    @Override
    public void run() {
        launcher.completeWidgetDrop(resultCode, appWidgetId);
        layout.setDropPending(false);
    }

}
