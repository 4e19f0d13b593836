/*
 * Callback interface with one result method and one failure method.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

/**
 * Told the city that a lookup of the phone's location found, or that the lookup failed.
 */
public interface LocationCallback {
    void onLocationFound(String location);

    void onLocationFailed();
}
