/*
 * The constructor builds the strip and adds it to the decor at once, so every instance adds
 * another view. setEnabled and setColor only change that view.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the strip behind a translucent status bar: a view of the status bar's height laid at
 * the top of the window's decor, hidden until enabled.
 */
public class StatusBarTinter {

    private final View tintView;

    public StatusBarTinter(Activity activity) {
        Resources res = activity.getResources();
        // Looks up the platform's status bar height by name. If the resource is absent the strip
        // gets height 0 and shows nothing even when enabled.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        tintView = new View(activity);
        tintView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                id > 0 ? res.getDimensionPixelSize(id) : 0, Gravity.TOP));
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView);
    }

    public void setEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
