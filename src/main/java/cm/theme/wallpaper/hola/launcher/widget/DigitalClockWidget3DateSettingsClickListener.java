/*
 * On each click, starts the platform's date settings screen with an implicit ACTION_DATE_SETTINGS
 * intent. It is launched from the parent DigitalClockWidget3's context, with no component or
 * extras set.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * DigitalClockWidget3DateSettingsClickListener
 * @see DigitalClockWidget3
 */
class DigitalClockWidget3DateSettingsClickListener implements
        View.OnClickListener {

    /** 上级控件. */
    private final DigitalClockWidget3 widget;

    /**
     * 构造方法.
     *
     * @param widget 上级控件.
     */
    DigitalClockWidget3DateSettingsClickListener(DigitalClockWidget3 widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        this.widget.getContext().startActivity(
                new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
    }
}
