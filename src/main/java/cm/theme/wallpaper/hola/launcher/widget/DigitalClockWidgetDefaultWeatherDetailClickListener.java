/*
 * Each click starts WeatherDetailActivity with an explicit intent built from the parent
 * DigitalClockWidgetDefault's context. Nothing from the widget is put into the intent.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherDetailActivity;

class DigitalClockWidgetDefaultWeatherDetailClickListener implements
        View.OnClickListener {

    /** 上级控件. */
    private final DigitalClockWidgetDefault widget;

    /**
     * 构造方法.
     *
     * @param widget 上级控件.
     */
    DigitalClockWidgetDefaultWeatherDetailClickListener(DigitalClockWidgetDefault widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        this.widget.getContext().startActivity(
                new Intent(this.widget.getContext(), WeatherDetailActivity.class));
    }
}
