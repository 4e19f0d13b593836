package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockGarlendUpdater implements Runnable {
    final DigitalClockWidgetGarlend owner;

    DigitalClockGarlendUpdater(DigitalClockWidgetGarlend digitalClockWidgetGarlend) {
        owner = digitalClockWidgetGarlend;
    }

    @Override
    public void run() {
        // Passes the static currentData, which all instances share, rather than a per-instance
        // field.
        owner.updateDisplay(DigitalClockWidgetGarlend.currentData);
    }
}
