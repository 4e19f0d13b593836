package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockSkyUpdater implements Runnable {
    final DigitalClockWidgetSky owner;

    DigitalClockSkyUpdater(DigitalClockWidgetSky digitalClockWidgetSky) {
        owner = digitalClockWidgetSky;
    }

    @Override
    public void run() {
        // Passes the static clockEvent, which all instances share, rather than a per-instance
        // field.
        owner.updateClock(DigitalClockWidgetSky.clockEvent);
    }
}
