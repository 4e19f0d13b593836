/*
 * FrameLayout holding the all-apps views. When a workspace transition ends it takes the focus, but
 * only if it is visible.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the all-apps views: the paged grid and the A-Z list.
 */
public class AppsCustomizeTabHost extends FrameLayout {
    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A switch between the workspace and all apps has finished: once shown, it takes the focus. */
    public void onTransitionFinished() {
        // A hidden host does not take the focus, so the workspace keeps it.
        if (getVisibility() == VISIBLE) {
            requestFocus();
        }
    }
}
