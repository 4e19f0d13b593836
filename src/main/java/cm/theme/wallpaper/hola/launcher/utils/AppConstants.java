/*
 * Mutable static fields form one process-wide store: the code that loads settings, the theme list
 * or the weather writes here, and other screens read the latest values without passing them
 * around. cachedThemes keeps one list object for its whole life.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import java.util.ArrayList;
import java.util.List;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherData;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;

/**
 * Process-wide values shared between screens: the app's own package, the theme list cache and
 * the last weather reading.
 */
public class AppConstants {

    /** The app's own package, set by LauncherApplication. */
    public static String packageName;
    /**
     * Has no initializer, so it stays null until something assigns it.
     */
    public static String storageDir;
    /** Screen size as "WxH"; the first writer (application or guide) wins. */
    public static String screenSize = "";

    /** Version of the theme list file on the server, also the name of its cached copy. */
    public static String themeListVersion = "1";
    /** Name of the cached theme list, the same file that saveThemeList(themeListVersion) wrote. */
    public static String themeCacheName = themeListVersion;
    /** The theme list last loaded; refilled in place, never replaced. */
    public static List<ThemeInfo> cachedThemes = new ArrayList<ThemeInfo>();

    /** The last weather reading received, null until one arrives. */
    public static WeatherData weatherData;
    /**
     * Each weather fetch sets cityName, temperature, icon = condition (the icon code),
     * maxTemp = highTemp and minTemp = lowTemp.
     */
    public static String cityName;
    /**
     * These weather strings stay null until the first fetch sets them, so readers must handle
     * null.
     */
    public static String temperature;
    public static String condition;
    public static String highTemp;
    public static String lowTemp;
    /** Weather icon code, e.g. "01d". */
    public static String icon;
    public static String maxTemp;
    public static String minTemp;
    /** Not filled by any weather source. */
    public static String country;
    public static String weatherCountry;
    public static String weatherUpdate;
}
