/*
 * Redraws the parent WeatherWidget3 with the condition, city, high, low and current temperature
 * read from the static AppConstants fields at the moment run executes.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

class WeatherWidget3RefreshTask implements Runnable {

	/** 上级控件. */
	private final WeatherWidget3 widget;

	/**
	 * 构造方法.
	 *
	 * @param widget 上级控件.
	 */
	WeatherWidget3RefreshTask(WeatherWidget3 widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		this.widget.updateWeather(AppConstants.condition, AppConstants.cityName,
				AppConstants.highTemp, AppConstants.lowTemp,
				AppConstants.temperature);
	}
}
