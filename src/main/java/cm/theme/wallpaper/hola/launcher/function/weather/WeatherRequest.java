/*
 * Pairs one callback with one GET request. The response handler reads the callback when the reply
 * arrives, so set it before execute.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.HttpClientHolder;

public class WeatherRequest {
    WeatherCallback callback;

    public void setCallback(WeatherCallback callback) {
        this.callback = callback;
    }

    public void execute(String requestUrl) {
        HttpClientHolder.getClient().get(requestUrl, null, new WeatherResponseHandler(this));
    }
}
