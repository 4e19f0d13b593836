/*
 * Keeps one ImageView marker per page. setMarkers adds or removes markers to match the count, then
 * setActiveMarker sets the highlighted icon, so the active page can change without rebuilding the
 * row.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page markers under the workspace; the marker of the page shown is highlighted.
 */
public class PageIndicator extends LinearLayout {
    private final PageIndicatorIcons icons = new PageIndicatorIcons();

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
    }

    /** Shows count markers with the marker at active highlighted. */
    public void setMarkers(int count, int active) {
        // Extra markers come off the end, so the remaining ones keep their order.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        // Three dp on each side; at density 2 that is 6 px.
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        while (getChildCount() < count) {
            ImageView marker = new ImageView(getContext());
            marker.setPadding(padding, 0, padding, 0);
            addView(marker);
        }
        setActiveMarker(active);
    }

    public void setActiveMarker(int page) {
        // A page outside the range leaves every marker on the default icon.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == page ? icons.currentIconRes
                    : icons.defaultIconRes);
        }
    }
}
