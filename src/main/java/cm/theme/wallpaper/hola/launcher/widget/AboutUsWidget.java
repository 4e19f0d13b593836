/*
 * Declares an app widget provider that adds nothing to the platform's AppWidgetProvider.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.appwidget.AppWidgetProvider;

public class AboutUsWidget extends AppWidgetProvider{
 
}
