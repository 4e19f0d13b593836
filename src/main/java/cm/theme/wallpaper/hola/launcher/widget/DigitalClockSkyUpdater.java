package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockSkyUpdater implements Runnable {
    final DigitalClockWidgetSky owner;

    DigitalClockSkyUpdater(DigitalClockWidgetSky digitalClockWidgetSky) {
        owner = digitalClockWidgetSky;
    }

    @Override
    public void run() {
        // Passes the static currentData, which all instances share, rather than a per-instance
        // field.
        owner.updateDisplay(DigitalClockWidgetSky.currentData);
    }
}
