package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockWidget2RefreshTask implements Runnable {

    /**
     * 上级控件
     */
    private final DigitalClockWidget2 widget;

    /**
     * 构造方法
     *
     * @param widget 上级控件.
     */
    DigitalClockWidget2RefreshTask(DigitalClockWidget2 widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Redraws the clock from the static currentInfo shared by all DigitalClockWidget2
        // instances.
        this.widget.showClock(DigitalClockWidget2.currentInfo);
    }
}
