/*
 * A plain holder with public fields and no logic. WeatherDetailActivity casts most of its floats
 * to int for display.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

/**
 * One current-weather reading as WeatherParser reads it from the weather server's reply.
 * Temperatures are in Celsius, rounded to the nearest degree, so that an int cast keeps them.
 */
public class WeatherData {
    /** The server's icon code, e.g. "01d"; it also names the condition. */
    public String icon;
    public String cityName;
    /** "lon=..&lat=..", the query that fetchByQuery takes for this place. */
    public String coordinates;
    public float temperature;
    public float humidity;
    public float tempMin;
    public float tempMax;
    /**
     * Displayed with its fraction, unlike the other numbers, which are cast to int.
     */
    public float windSpeed;
    public float windDegree;
}
