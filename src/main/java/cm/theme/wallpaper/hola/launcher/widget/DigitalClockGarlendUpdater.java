package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockGarlendUpdater implements Runnable {
    final DigitalClockWidgetGarlend owner;

    DigitalClockGarlendUpdater(DigitalClockWidgetGarlend digitalClockWidgetGarlend) {
        owner = digitalClockWidgetGarlend;
    }

    @Override
    public void run() {
        // Passes the static clockEvent, which all instances share, rather than a per-instance
        // field.
        owner.updateClock(DigitalClockWidgetGarlend.clockEvent);
    }
}
