/*
 * Receives the weather JSON for a looked-up location and parses it. On success it stores the
 * result in AppConstants' static fields and the location preference, then posts the update
 * broadcast 100 ms later on the launcher's main handler. A null parse result and any error are
 * dropped without a retry.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherCallback;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherData;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherParser;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

import org.json.JSONObject;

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
            // The saved coordinates become the query WeatherFetchTask sends next time, in place of
            // the default city.
            owner.launcher.prefs.edit().putString("location", data.coordinates).apply();

            AppConstants.cityName = data.cityName;
            // The cast truncates toward zero, so 21.7 is stored as "21" and -3.8 as "-3".
            AppConstants.temperature = "" + (int) data.temperature;
            // condition and icon both take data.icon, and maxTemp and minTemp repeat the high and
            // low strings.
            AppConstants.condition = data.icon;
            AppConstants.highTemp = "" + (int) data.tempMax;
            AppConstants.lowTemp = "" + (int) data.tempMin;
            AppConstants.icon = data.icon;
            AppConstants.maxTemp = AppConstants.highTemp;
            AppConstants.minTemp = AppConstants.lowTemp;

            // Posting through mainHandler delivers the broadcast on that handler's thread,
            // whichever thread called onSuccess.
            owner.launcher.mainHandler.postDelayed(new WeatherBroadcastRunnable(this), 100L);
        }
    }

    @Override
    public void onError(String error) {
    }

}
