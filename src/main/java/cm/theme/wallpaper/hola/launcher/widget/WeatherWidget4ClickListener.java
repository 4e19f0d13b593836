/*
 * Clicking the view this listener is set on opens WeatherDetailActivity. It uses an explicit
 * intent built from the parent WeatherWidget4's context, with no extras attached.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherDetailActivity;

/**
 * Weather Click Listener.
 *
 */
class WeatherWidget4ClickListener implements View.OnClickListener {

    /**
     * 上级控件
     */
    private final WeatherWidget4 widget;

    /**
     * 构造方法.
     *
     * @param widget 上级控件.
     */
    WeatherWidget4ClickListener(WeatherWidget4 widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        this.widget.getContext().startActivity(
                new Intent(this.widget.getContext(), WeatherDetailActivity.class));
    }
}
