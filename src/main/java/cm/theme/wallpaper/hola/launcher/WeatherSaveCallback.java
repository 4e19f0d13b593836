package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherCallback;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherData;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherParser;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

import org.json.JSONObject;

/**
 * Like WeatherUpdateCallback, but for a located city, and here the prefs are written before the
 * display fields.
 */
class WeatherSaveCallback implements WeatherCallback {

    final WeatherLocationCallback owner;

    WeatherSaveCallback(WeatherLocationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        WeatherData data = WeatherParser.parse(response);
        if (data != null) {
            AppConstants.weatherData = data;
            owner.launcher.weatherPrefs.edit().putString("location", data.location).apply();

            AppConstants.cityName = data.cityName;
            AppConstants.temperature = "" + (int) data.temperature;
            AppConstants.condition = data.condition;
            AppConstants.highTemp = "" + (int) data.highTemp;
            AppConstants.lowTemp = "" + (int) data.lowTemp;

            // The update broadcast goes out 100 ms later via mainHandler, after the fields above
            // are set. A null parse sends none.
            owner.launcher.mainHandler.postDelayed(new WeatherBroadcastRunnable(this), 100L);
        }
    }

    @Override
    public void onError(String error) {
    }

}
