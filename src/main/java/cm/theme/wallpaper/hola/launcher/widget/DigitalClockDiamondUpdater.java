package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockDiamondUpdater implements Runnable {
    final DigitalClockWidgetDiamond owner;

    DigitalClockDiamondUpdater(DigitalClockWidgetDiamond digitalClockWidgetDiamond) {
        owner = digitalClockWidgetDiamond;
    }

    @Override
    public void run() {
        // Passes the owner's own clockEvent, read at the moment this task runs.
        owner.updateClock(owner.clockEvent);
    }
}
