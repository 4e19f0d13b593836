/*
 * Calls launcher.showWorkspace with its animate flag set, the value 300 and null, so the call can
 * be posted to a handler.
 */
package cm.theme.wallpaper.hola.launcher;

class ShowPagesRunnable implements Runnable {

    final Launcher launcher;

    ShowPagesRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.showWorkspace(true, 300, null);
    }

}
