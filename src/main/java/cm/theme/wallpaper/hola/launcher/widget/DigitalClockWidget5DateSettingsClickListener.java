/*
 * Starts the system date settings activity with an implicit ACTION_DATE_SETTINGS intent whenever
 * its view is clicked. The context used is the parent DigitalClockWidget5's.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * 弹出时间设置
 *
 */
class DigitalClockWidget5DateSettingsClickListener implements
        View.OnClickListener {

    /**
     * 上级控件
     */
    private final DigitalClockWidget5 widget;

    /**
     * 构造方法
     *
     * @param widget 上级控件.
     */
    DigitalClockWidget5DateSettingsClickListener(DigitalClockWidget5 widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        this.widget.getContext().startActivity(
                new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
    }
}
