package cm.theme.wallpaper.hola.launcher.view;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * Hosts a widget on the workspace.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    /** True when the widget's item changed since the view was made, so it must be rebuilt. */
    public boolean hasInfoChanged() {
        return false;
    }
}
