package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockWidget4RefreshTask implements Runnable {

    /**
     * 上级控件
     */
    private final DigitalClockWidget4 widget;

    /**
     * 构造方法.
     *
     * @param widget 上级控件.
     */
    DigitalClockWidget4RefreshTask(DigitalClockWidget4 widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Redraws the display from the static currentData, which is shared by all
        // DigitalClockWidget4 instances.
        this.widget.updateDisplay(DigitalClockWidget4.currentData);
    }
}
