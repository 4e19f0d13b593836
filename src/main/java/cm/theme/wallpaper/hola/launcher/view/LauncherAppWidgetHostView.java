/*
 * An AppWidgetHostView that shows its default view instead of clearing itself when it gets no
 * RemoteViews.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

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

    /**
     * Without RemoteViews, as for a widget drawn by the launcher itself, the default view is
     * shown.
     */
    @Override
    public void updateAppWidget(RemoteViews remoteViews) {
        if (remoteViews != null) {
            super.updateAppWidget(remoteViews);
            return;
        }
        View content = getDefaultView();
        // The parent check keeps the default view from being removed and added again on repeated
        // null updates; a null default view leaves the current content.
        if (content != null && content.getParent() != this) {
            removeAllViews();
            addView(content);
        }
    }
}
