/*
 * Turns a current-weather JSON reply into a WeatherData. It copies the icon, rounded temperatures,
 * humidity, wind and city name, and builds a lon/lat query string. It returns null when the input
 * is null, has no "weather" key, or when any read outside the icon step throws JSONException.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherParser {
    public static WeatherData parse(JSONObject obj) {
        if (obj != null) {
            WeatherData weatherInfo = new WeatherData();
            if (obj != null && obj.has("weather")) {
                JSONArray weatherArray;
                try {
                    weatherArray = obj.getJSONArray("weather");
                    // An empty weather array leaves the icon unset, and the other fields are still
                    // read.
                    if (weatherArray != null && weatherArray.length() > 0) {
                        // This inner catch confines a bad first entry to the icon alone, so
                        // parsing goes on.
                        try {
                            weatherInfo.icon = weatherArray.getJSONObject(0).getString("icon");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Without a "main" object, the four readings keep whatever WeatherData starts
                    // with. With one, each missing key is set to 0.
                    if (obj.has("main")) {
                        JSONObject mainObj = obj.getJSONObject("main");
                        // Rounded here to the nearest degree, so the later int cast keeps it: -3.7
                        // is shown as "-4".
                        if (mainObj.has("temp")) {
                            weatherInfo.temperature = Math.round(mainObj.getDouble("temp"));
                        } else {
                            // A missing reading stays 0.0, so it is shown as "0".
                            weatherInfo.temperature = 0.0f;
                        }
                        if (mainObj.has("humidity")) {
                            // Humidity is not rounded; it is kept as read.
                            weatherInfo.humidity = (float) mainObj.getDouble("humidity");
                        } else {
                            weatherInfo.humidity = 0.0f;
                        }
                        if (mainObj.has("temp_min")) {
                            weatherInfo.tempMin = Math.round(mainObj.getDouble("temp_min"));
                        } else {
                            weatherInfo.tempMin = 0.0f;
                        }
                        if (mainObj.has("temp_max")) {
                            weatherInfo.tempMax = Math.round(mainObj.getDouble("temp_max"));
                        } else {
                            weatherInfo.tempMax = 0.0f;
                        }
                    }
                    // getDouble also accepts numeric strings. A value that is neither a number nor
                    // a numeric string makes the outer catch return null for the whole reply.
                    if (obj.has("wind")) {
                        JSONObject windObj = obj.getJSONObject("wind");
                        if (windObj.has("speed")) {
                            weatherInfo.windSpeed = (float) windObj.getDouble("speed");
                        } else {
                            weatherInfo.windSpeed = 0.0f;
                        }
                        if (windObj.has("deg")) {
                            weatherInfo.windDegree = (float) windObj.getDouble("deg");
                        } else {
                            weatherInfo.windDegree = 0.0f;
                        }
                    }
                    if (obj.has("name")) {
                        weatherInfo.cityName = obj.getString("name");
                    }
                    if (obj.has("coord")) {
                        // lon and lat must both be present, because a missing one throws and the
                        // whole parse yields null. For lon 2.35 and lat 48.85 the result is
                        // lon=2.35&lat=48.85.
                        JSONObject coord = obj.getJSONObject("coord");
                        weatherInfo.coordinates = "lon=" + coord.getDouble("lon") + "&lat=" + coord.getDouble("lat");
                    }
                    // Reached only when every read succeeded; any JSONException above skips this
                    // return and falls through to null.
                    return weatherInfo;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return null;
    }
}
