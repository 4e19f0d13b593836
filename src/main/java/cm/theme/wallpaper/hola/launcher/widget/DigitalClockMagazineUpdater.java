package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockMagazineUpdater implements Runnable {
    final DigitalClockWidgetMagazine owner;

    DigitalClockMagazineUpdater(DigitalClockWidgetMagazine digitalClockWidgetMagazine) {
        owner = digitalClockWidgetMagazine;
    }

    @Override
    public void run() {
        // Passes the static currentData, which all instances share, rather than a per-instance
        // field.
        owner.updateDisplay(DigitalClockWidgetMagazine.currentData);
    }
}
