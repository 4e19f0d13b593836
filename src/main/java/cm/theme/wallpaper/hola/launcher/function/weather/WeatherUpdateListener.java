/*
 * Handles a successful weather reply. It parses the reply, posts the screen update and saves the
 * coordinates. It then copies the values as strings into static AppConstants fields and broadcasts
 * an update action. A failed request or an unparseable reply changes nothing.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import android.content.Intent;

import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

import org.json.JSONObject;

class WeatherUpdateListener implements WeatherCallback {
    final CityItemClickListener cityListener;

    WeatherUpdateListener(CityItemClickListener cityListener) {
        this.cityListener = cityListener;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onSuccess(JSONObject weatherInfo) {
        WeatherData weatherData = WeatherParser.parse(weatherInfo);
        if (weatherData != null) {
            // runOnUiThread runs the update at once when already on the UI thread and posts it
            // otherwise, since views may only be touched there.
            this.cityListener.activity.runOnUiThread(new WeatherUiUpdater(this, weatherData));
            // Stored under "location" in the lon=..&lat=.. form that the parser builds.
            this.cityListener.activity.preferences.edit().putString("location", weatherData.coordinates).apply();
            AppConstants.weatherData = weatherData;
            Intent intent = new Intent();
            intent.setAction("com.colo.update.weather");
            AppConstants.icon = weatherData.icon;
            // The parser already rounded to the nearest degree, so the cast keeps it: 21.6 is
            // stored as 22.0 and shown as "22".
            AppConstants.temperature = new StringBuilder().append((int) weatherData.temperature).toString();
            AppConstants.cityName = weatherData.cityName;
            AppConstants.maxTemp = new StringBuilder().append((int) weatherData.tempMax).toString();
            AppConstants.minTemp = new StringBuilder().append((int) weatherData.tempMin).toString();
            AppConstants.condition = weatherData.icon;
            AppConstants.highTemp = AppConstants.maxTemp;
            AppConstants.lowTemp = AppConstants.minTemp;
            // Sent last, so receivers that read AppConstants see the new values.
            this.cityListener.activity.sendBroadcast(intent);
        }
    }
}
