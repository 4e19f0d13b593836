/*
 * Handles the response to WeatherFetchTask's request and parses it. When parsing yields data, it
 * fills the shared AppConstants weather fields, saves the coordinates as the next query location
 * and sends com.colo.update.weather immediately. Unlike WeatherSaveCallback, it broadcasts
 * directly from the calling thread, with no handler post and no delay.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherCallback;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherData;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherParser;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

import org.json.JSONObject;

class WeatherUpdateCallback implements WeatherCallback {

    final WeatherFetchTask owner;

    WeatherUpdateCallback(WeatherFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        WeatherData data = WeatherParser.parse(response);
        if (data != null) {
            // Once weatherData is set, later WeatherFetchTask runs skip fetching, because they
            // fetch only while it is null.
            AppConstants.weatherData = data;
            AppConstants.cityName = data.cityName;
            // The cast truncates, so 18.9 degrees is stored as "18".
            AppConstants.temperature = "" + (int) data.temperature;
            AppConstants.condition = data.icon;
            AppConstants.highTemp = "" + (int) data.tempMax;
            AppConstants.lowTemp = "" + (int) data.tempMin;
            AppConstants.icon = data.icon;
            AppConstants.maxTemp = AppConstants.highTemp;
            AppConstants.minTemp = AppConstants.lowTemp;

            owner.launcher.prefs.edit().putString("location", data.coordinates).apply();

            Intent intent = new Intent();
            intent.setAction("com.colo.update.weather");
            owner.launcher.sendBroadcast(intent);
        }
    }

    @Override
    public void onError(String error) {
    }

}
