package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherClient;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

class WeatherFetchTask implements Runnable {

    final Launcher launcher;

    WeatherFetchTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // Fetches only when no weather is cached yet and the device is online; otherwise it does
        // nothing. The location that the last fetch stored comes first, else the default city.
        if (AppConstants.weatherData == null && NetworkUtils.isNetworkAvailable(launcher)) {
            String location = launcher.prefs.getString("location", null);
            if (location != null) {
                WeatherClient.getInstance().fetchByQuery(location, new WeatherUpdateCallback(this));
            } else {
                WeatherClient.getInstance().fetchByCity("NewYork", new WeatherUpdateCallback(this));
            }
        }
    }

}
