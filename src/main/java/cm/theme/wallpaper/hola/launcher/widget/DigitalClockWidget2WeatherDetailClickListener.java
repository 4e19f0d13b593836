/*
 * Starts WeatherDetailActivity with an explicit intent built from the parent DigitalClockWidget2's
 * context on each click. The intent carries no extras, so the activity gets no data from the
 * widget.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherDetailActivity;

class DigitalClockWidget2WeatherDetailClickListener implements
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
    DigitalClockWidget2WeatherDetailClickListener(DigitalClockWidget2 widgetTwo) {
        this.widget = widgetTwo;
    }

    @Override
    public void onClick(View v) {
        this.widget.getContext().startActivity(
                new Intent(this.widget.getContext(), WeatherDetailActivity.class));
    }
}
