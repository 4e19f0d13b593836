package cm.theme.wallpaper.hola.launcher.widget;

class DigitalClockWidget5RefreshTask implements Runnable {

    /** 上级控件. */
    private final DigitalClockWidget5 widget;

	/**
	 * 构造方法.
	 *
     * @param widget 上级控件.
	 */
    DigitalClockWidget5RefreshTask(DigitalClockWidget5 widget) {
        this.widget = widget;
    }

	@Override
	public void run() {
        // Redraws the clock from the static currentData shared by all DigitalClockWidget5
        // instances.
        this.widget.updateDisplay(DigitalClockWidget5.currentData);
	}
}
