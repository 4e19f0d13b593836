/*
 * Static checks of the active network through ConnectivityManager. A missing service or no active
 * network counts as offline.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Connectivity checks. */
public class NetworkUtils {

    /** True when a network is connected or connecting. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Connecting counts as available, so a network still being set up passes this check.
        return info != null && info.isConnectedOrConnecting();
    }

    /** True when the active network is Wi-Fi. */
    static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Unlike isNetworkAvailable, this requires a fully connected network. The method is
        // package-private and is used by DisplayUtils.isPreferredMode.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
