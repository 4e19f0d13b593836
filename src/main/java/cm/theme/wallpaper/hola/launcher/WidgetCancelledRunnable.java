/*
 * Defers the end of the launcher's drag mode; the result code is captured at construction and
 * reduced to a success flag only when the runnable runs.
 */
package cm.theme.wallpaper.hola.launcher;

class WidgetCancelledRunnable implements Runnable {

    final Launcher launcher;

    final int resultCode;

    WidgetCancelledRunnable(Launcher launcher, int resultCode) {
        this.launcher = launcher;
        this.resultCode = resultCode;
    }

    /**
     * A nonzero resultCode means success. 300 is passed as the delay argument.
     */
    @Override
    public void run() {
        launcher.exitDragModeDelayed(resultCode != 0, 300, null);
    }

}
