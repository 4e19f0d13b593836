package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockWidget3RefreshTask implements Runnable {

    /**
     * 上级控件
     */
    private final DigitalClockWidget3 widget;

    /**
     * 构造方法
     *
     * @param widget 上级控件.
     */
    DigitalClockWidget3RefreshTask(DigitalClockWidget3 widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Redraws the clock from the static currentInfo shared by all DigitalClockWidget3
        // instances.
        this.widget.showClock(DigitalClockWidget3.currentInfo);
    }
}
