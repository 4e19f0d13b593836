/*
 * A Runnable, posted to the UI thread, that hands one parsed WeatherData to the activity's
 * showWeather, reached through the city listener.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

class WeatherUiUpdater implements Runnable {
    final WeatherUpdateListener owner;
    final WeatherData weatherData;

    WeatherUiUpdater(WeatherUpdateListener listener, WeatherData data) {
        this.owner = listener;
        this.weatherData = data;
    }

    @Override
    public void run() {
        this.owner.cityListener.activity.showWeather(this.weatherData);
    }
}
