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
        // nothing.
        if (AppConstants.weatherData == null && NetworkUtils.isConnected(launcher)) {
            WeatherClient.getInstance().fetchByCity("NewYork", new WeatherUpdateCallback(this));
        }
    }

}
