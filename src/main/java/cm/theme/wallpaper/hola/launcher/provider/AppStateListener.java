/*
 * Callback that DeviceProfile calls with itself after each size recomputation.
 */
package cm.theme.wallpaper.hola.launcher.provider;

/** Told when the device profile's sizes are known or change. */
public interface AppStateListener {
    void onProfileUpdated(DeviceProfile profile);
}
