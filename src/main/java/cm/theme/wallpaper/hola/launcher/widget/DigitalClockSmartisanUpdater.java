package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockSmartisanUpdater implements Runnable {
    final DigitalClockWidgetSmartisan owner;

    DigitalClockSmartisanUpdater(DigitalClockWidgetSmartisan digitalClockWidgetSmartisan) {
        owner = digitalClockWidgetSmartisan;
    }

    @Override
    public void run() {
        // Passes the owner's clockEvent, read at the moment this task runs.
        owner.showClockData(owner.clockEvent);
    }
}
