package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.view.CellLayout;

class LauncherDropRunnable implements Runnable {

    final Launcher launcher;

    final int x;

    final int y;

    final CellLayout layout;

    LauncherDropRunnable(Launcher launcher, int x, int y, CellLayout layout) {
        this.launcher = launcher;
        this.x = x;
        this.y = y;
        this.layout = layout;
    }

    /**
     * The drop-pending flag is cleared only after completeWidgetDrop returns. If that call throws,
     * the flag stays set.
     */
    @Override
    public void run() {
        launcher.completeWidgetDrop(x, y);
        layout.setDropPending(false);
    }

}
