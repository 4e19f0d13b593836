package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockMagazineUpdater implements Runnable {
    final DigitalClockWidgetMagazine owner;

    DigitalClockMagazineUpdater(DigitalClockWidgetMagazine digitalClockWidgetMagazine) {
        owner = digitalClockWidgetMagazine;
    }

    @Override
    public void run() {
        // Passes the static clockEvent, which all instances share, rather than a per-instance
        // field.
        owner.updateClock(DigitalClockWidgetMagazine.clockEvent);
    }
}
