/*
 * Turns a found location into a weather request. The location string goes to fetchByCity, and
 * WeatherSaveCallback receives the result to store and announce it. A failed lookup is ignored, so
 * no request is made.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.function.weather.LocationCallback;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherClient;

class WeatherLocationCallback implements LocationCallback {

    final Launcher launcher;

    WeatherLocationCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onLocationFound(String location) {
        WeatherClient.getInstance().fetchByCity(location, new WeatherSaveCallback(this));
    }

    @Override
    public void onLocationFailed() {
    }

}
