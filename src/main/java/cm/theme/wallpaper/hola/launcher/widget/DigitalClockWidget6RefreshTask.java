package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockWidget6RefreshTask implements Runnable{

    /**
     * 上级控件
     */
    private final DigitalClockWidget6 widget;

    /**
     * 构造方法.
     *
     * @param widget 上级控件.
     */
    DigitalClockWidget6RefreshTask(DigitalClockWidget6 widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Redraws the display from the static currentData, which is shared by all
        // DigitalClockWidget6 instances.
        this.widget.updateDisplay(DigitalClockWidget6.currentData);
    }
}
