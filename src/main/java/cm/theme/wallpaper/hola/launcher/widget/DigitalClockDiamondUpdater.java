package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockDiamondUpdater implements Runnable {
    final DigitalClockWidgetDiamond owner;

    DigitalClockDiamondUpdater(DigitalClockWidgetDiamond digitalClockWidgetDiamond) {
        owner = digitalClockWidgetDiamond;
    }

    @Override
    public void run() {
        // Passes the owner's own clockData, read at the moment this task runs.
        owner.updateDisplay(owner.clockData);
    }
}
