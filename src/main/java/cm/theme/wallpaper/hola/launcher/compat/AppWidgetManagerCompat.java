/*
 * A lazily built, process-wide wrapper around the platform AppWidgetManager; getAllProviders
 * passes the installed-provider query straight through, so each call asks the system afresh.
 */
package cm.theme.wallpaper.hola.launcher.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import java.util.List;

/** Lists the installed widget providers for the widgets-and-shortcuts picker. */
public class AppWidgetManagerCompat {

    private static AppWidgetManagerCompat instance;
    private final AppWidgetManager manager;

    private AppWidgetManagerCompat(Context context) {
        manager = AppWidgetManager.getInstance(context);
    }

    public static synchronized AppWidgetManagerCompat getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds on to an activity.
            instance = new AppWidgetManagerCompat(context.getApplicationContext());
        }
        return instance;
    }

    public List<AppWidgetProviderInfo> getAllProviders() {
        return manager.getInstalledProviders();
    }
}
