/*
 * Refreshes the parent WeatherWidgetDiamond from the static AppConstants weather fields, read at
 * the time run executes. The arguments go in the order condition, city, current temperature, low,
 * then high.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

/**
 * WeatherWidgetDiamond RefreshTask
 *
 */
class WeatherWidgetDiamondRefreshTask implements Runnable {

    /**
     * 上级控件
     */
    private final WeatherWidgetDiamond widget;

    /**
     * 构造方法
     *
     * @param widgetDiamond 上级控件
     */
    WeatherWidgetDiamondRefreshTask(WeatherWidgetDiamond widgetDiamond) {
        this.widget = widgetDiamond;
    }

    @Override
    public void run() {
        this.widget.updateWeather(AppConstants.condition, AppConstants.cityName,
                AppConstants.temperature, AppConstants.lowTemp,
                AppConstants.highTemp);
    }
}
