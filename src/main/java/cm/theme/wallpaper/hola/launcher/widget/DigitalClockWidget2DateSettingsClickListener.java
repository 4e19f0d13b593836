/*
 * When the view it is set on is clicked, opens the system date and time settings through an
 * implicit ACTION_DATE_SETTINGS intent. The intent is started from the parent
 * DigitalClockWidget2's context.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * 弹出时间设置
 *
 */
class DigitalClockWidget2DateSettingsClickListener implements
        View.OnClickListener {

    /**
     * 上级控件
     */
    private final DigitalClockWidget2 widget;

    /**
     * 构造方法
     *
     * @param widgetTwo 上级控件.
     */
    DigitalClockWidget2DateSettingsClickListener(DigitalClockWidget2 widgetTwo) {
        this.widget = widgetTwo;
    }

    @Override
    public void onClick(View v) {
        this.widget.getContext().startActivity(
                new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
    }
}
