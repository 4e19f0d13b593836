/*
 * Builds the URLs for weather and place-suggestion requests. Each request goes out through a new
 * WeatherRequest that carries the caller's callback. getInstance creates one shared instance on
 * first use.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

public class WeatherClient {
    private static WeatherClient instance;
    private long lastFetchTime;
    private long cacheDuration;

    private WeatherClient() {
        this.lastFetchTime = 0;
        this.cacheDuration = 7200000;
    }

    public static WeatherClient getInstance() {
        if (instance == null) {
            synchronized (WeatherClient.class) {
                // The second null check, inside the lock, stops two threads that both saw null
                // from each making an instance.
                if (instance == null) {
                    instance = new WeatherClient();
                }
            }
        }
        return instance;
    }

    /**
     * cityName goes into the URL unencoded, so it must already be URL-safe. For "Paris" the query
     * is weather?q=Paris&units=metric, and units=metric asks for Celsius.
     */
    public void fetchByCity(String cityName, WeatherCallback callback) {
        WeatherRequest request = new WeatherRequest();
        request.setCallback(callback);
        request.execute(String.format("%sweather?q=%s&units=metric&APPID=%s", "http://api.openweathermap.org/data/2.5/", cityName, "YOUR_OPENWEATHERMAP_APPID"));
    }

    /**
     * queryString supplies whole key=value pairs, such as lon=2.35&lat=48.85, the shape
     * WeatherParser writes into coordinates.
     */
    public void fetchByQuery(String queryString, WeatherCallback callback) {
        WeatherRequest request = new WeatherRequest();
        request.setCallback(callback);
        request.execute(String.format("%sweather?%s&units=metric&APPID=%s", "http://api.openweathermap.org/data/2.5/", queryString, "YOUR_OPENWEATHERMAP_APPID"));
    }

    public void fetchSuggestions(String query, WeatherCallback callback) {
        WeatherRequest request = new WeatherRequest();
        request.setCallback(callback);
        request.execute(String.format("%scommand=%s", "http://search.yahoo.com/sugg/gossip/gossip-gl-location/?appid=weather&output=sd1&p2=pt&", query));
    }
}
