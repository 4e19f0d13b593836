package cm.theme.wallpaper.hola.launcher;

class LauncherShowRunnable implements Runnable {

    final Launcher launcher;

    final int visible;

    LauncherShowRunnable(Launcher launcher, int visible) {
        this.launcher = launcher;
        this.visible = visible;
    }

    /**
     * A nonzero visible means true. 300 is passed as the delay argument.
     */
    @Override
    public void run() {
        launcher.exitDragModeDelayed(visible != 0, 300, null);
    }

}
