/*
 * Keeps one holder per application context and, on onStop, tells HiddenAppsStore to stop watching
 * packages.
 */
package cm.theme.wallpaper.hola.launcher.compat;

import android.content.Context;

/** Ties the model's package watching to the app's life: onStop ends it. */
public class LauncherModelHolder {

    private static LauncherModelHolder instance;
    private final Context context;

    private LauncherModelHolder(Context context) {
        this.context = context;
    }

    public static synchronized LauncherModelHolder getInstance(Context context) {
        // Any context is reduced to its application context. A new holder replaces the old one
        // only when that application context differs, so Activities of the same app share one
        // holder.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LauncherModelHolder(context.getApplicationContext());
        }
        return instance;
    }

    /** Stops the package broadcasts that HiddenAppsStore passes on. */
    public void onStop() {
        HiddenAppsStore.getInstance(context).stopWatching();
    }
}
