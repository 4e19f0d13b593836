/*
 * Starts WeatherDetailActivity on each click, using an explicit intent built from the parent
 * WeatherWidgetDiamond's context. No extras are added, so the activity receives nothing from the
 * widget.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherDetailActivity;

/**
 * WeatherWidgetDiamond ClickListener
 *
 */
class WeatherWidgetDiamondClickListener implements View.OnClickListener {

    /**
     * 上级控件
     */
    private final WeatherWidgetDiamond widget;

    /**
     * 构造方法
     *
     * @param widgetDiamond 上级控件
     */
    WeatherWidgetDiamondClickListener(WeatherWidgetDiamond widgetDiamond) {
        this.widget = widgetDiamond;
    }

    @Override
    public void onClick(View v) {
        this.widget.getContext().startActivity(
                new Intent(this.widget.getContext(), WeatherDetailActivity.class));
    }
}
