/*
 * Each time it runs, pushes the shared weather values in AppConstants into the parent
 * WeatherWidget4. The values are passed as condition, city, high, low and current temperature, in
 * that order.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

class WeatherWidget4RefreshTask implements Runnable {

    /**
     * 上级控件
     */
    private final WeatherWidget4 widget;

    /**
     * 构造方法
     *
     * @param widget 上级控件
     */
    WeatherWidget4RefreshTask(WeatherWidget4 widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        this.widget.updateWeather(AppConstants.condition, AppConstants.cityName,
                AppConstants.highTemp, AppConstants.lowTemp,
                AppConstants.temperature);
    }
}
