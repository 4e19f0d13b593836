package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The paged all-apps grid.
 */
public class AppsCustomizePagedView extends PagedView {
    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows or hides the pages' backgrounds, which are hidden while the view animates. */
    public void setPageBackgroundsVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getBackground() != null) {
                getChildAt(i).getBackground().setAlpha(visible ? 255 : 0);
            }
        }
    }
}
