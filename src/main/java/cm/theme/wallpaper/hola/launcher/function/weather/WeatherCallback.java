/*
 * Receives a weather request's result: the JSON reply, or an error message.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import org.json.JSONObject;

public interface WeatherCallback {
    void onError(String message);

    void onSuccess(JSONObject response);
}
