/*
 * PagedView of CellLayout pages filled from a list of apps. setApps filters the list through
 * LauncherModel, rebuilds every page and fills cells row by row. Each icon forwards clicks and
 * long clicks to the Launcher. setPageBackgroundsVisible shows or hides the page backgrounds by
 * their alpha.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.LauncherModel;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

import java.util.List;

/**
 * The paged all-apps grid: the installed apps in name order, COUNT_X by COUNT_Y to a page.
 */
public class AppsCustomizePagedView extends PagedView {
    static final int COUNT_X = 4;
    static final int COUNT_Y = 5;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lays the apps out anew, page after page, leaving out those hidden in the private apps; a tap
     * on one starts it, a long press picks it up for the pages.
     */
    public void setApps(List<AppItem> apps, Launcher launcher) {
        // The filtered list replaces the parameter, so positions and page counts come from the
        // visible apps only.
        apps = LauncherModel.getVisibleApps(getContext(), apps);
        // All old pages are removed first, so each call rebuilds the grid from scratch.
        removeAllViews();
        CellLayout page = null;
        for (int i = 0; i < apps.size(); i++) {
            // There are 20 cells per page. For example, i = 26 gives cell 6 on the second page, at
            // column 6 % 4 = 2 and row 6 / 4 = 1.
            int cell = i % (COUNT_X * COUNT_Y);
            // At i = 0 the cell is always 0, so a page exists before the first icon is placed. An
            // empty list creates no pages.
            if (cell == 0) {
                page = new CellLayout(getContext());
                page.setGridSize(COUNT_X, COUNT_Y);
                page.setBackgroundColor(getResources().getColor(R.color.apps_customize_bg));
                addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            BubbleTextView icon = (BubbleTextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.apps_customize_application, page, false);
            icon.bindApp(apps.get(i));
            icon.setOnClickListener(launcher);
            icon.setOnLongClickListener(launcher);
            // Each icon takes one cell. Column is cell % COUNT_X and row is cell / COUNT_X.
            page.addViewToCellLayout(icon, -1, -1,
                    new CellLayout.LayoutParams(cell % COUNT_X, cell / COUNT_X, 1, 1), true);
        }
        // Called once, after all pages have been added.
        completePageUpdate();
    }

    /** Shows or hides the pages' backgrounds, which are hidden while the view animates. */
    public void setPageBackgroundsVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getBackground() != null) {
                // Alpha 0 hides the background without removing it, so setting 255 brings it back.
                // Pages without a background are skipped.
                getChildAt(i).getBackground().setAlpha(visible ? 255 : 0);
            }
        }
    }
}
