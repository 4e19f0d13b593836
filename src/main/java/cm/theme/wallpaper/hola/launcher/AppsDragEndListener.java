/*
 * Registered on the drag controller by Launcher.setupAppsList. It ignores drag starts. After every
 * drag end it asks the launcher to exit drag mode with success after 300 ms, which does nothing
 * unless the launcher is spring-loaded.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.control.DragItemInfo;
import cm.theme.wallpaper.hola.launcher.view.drag.DragListener;

/**
 * Ends spring-loaded mode when an app dragged out of the all-apps grid is dropped: the pages
 * stay, the grid closes.
 */
class AppsDragEndListener implements DragListener {

    final Launcher launcher;

    AppsDragEndListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDragStart(DragItemInfo d) {
    }

    @Override
    public void onDragEnd() {
        launcher.exitDragModeDelayed(true, 300, null);
    }
}
