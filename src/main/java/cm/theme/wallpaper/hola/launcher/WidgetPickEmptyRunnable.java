/*
 * Holds only the launcher, so every run makes the same call; unlike WidgetCancelledRunnable, it
 * takes no result code.
 */
package cm.theme.wallpaper.hola.launcher;

class WidgetPickEmptyRunnable implements Runnable {

    final Launcher launcher;

    WidgetPickEmptyRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Leaves drag mode with a delay of 0 and success false.
     */
    @Override
    public void run() {
        launcher.exitDragModeDelayed(false, 0, null);
    }

}
