/*
 * Runnable that redraws the default digital clock widget from the class-wide static currentData,
 * read when the task runs.
 */
package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockDefaultUpdater implements Runnable {
    final DigitalClockWidgetDefault owner;

    DigitalClockDefaultUpdater(DigitalClockWidgetDefault digitalClockWidgetDefault) {
        owner = digitalClockWidgetDefault;
    }

    @Override
    public void run() {
        owner.updateDisplay(DigitalClockWidgetDefault.currentData);
    }
}
