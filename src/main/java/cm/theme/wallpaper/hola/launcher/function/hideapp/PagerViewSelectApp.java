/*
 * Builds the private-app picker entirely in its constructor. It splits the app list into GridView
 * pages, gets the ViewPager from PaperViewSelectAppMoudle.addPager using the page count, appends
 * the confirm button, and then gives the pager its pages. The grid adapters and the confirm
 * listener receive this view, so the selection lists live here rather than in the pages.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.view.BubbleTextView;
import cm.theme.wallpaper.hola.launcher.view.PaperViewSelectAppMoudle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app picker of the private apps (in ll_selectapp): pages of 16 apps (4 columns) from
 * AppState.allApps over a row of page dots, and a button that hands the tapped apps on
 * (SelectConfirmClickListener). Apps already private show as selected and cannot be picked again.
 */
public class PagerViewSelectApp extends LinearLayout {
    static final int PAGE_SIZE = 16;

    List<BubbleTextView> iconViews = new ArrayList<BubbleTextView>();
    View.OnClickListener appClickListener = new SelectAppClickListener(this);
    /** The apps tapped since the last confirm. */
    List<AppItem> selectedApps = new ArrayList<AppItem>();
    /** The private apps, the activity's live list. */
    List<AppItem> privateApps = PrivateAppActivity.appItems;
    List<View> indicatorViews = new ArrayList<View>();

    public PagerViewSelectApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Falls back to an empty list when AppState.allApps is null, so the picker still builds.
        List<AppItem> apps = AppState.allApps != null ? AppState.allApps : new ArrayList<AppItem>();
        List<View> pages = new ArrayList<View>();
        // The i == 0 clause forces one page even with no apps. For example, 33 apps give pages
        // starting at 0, 16 and 32, and the last page holds one app.
        for (int i = 0; i == 0 || i < apps.size(); i += PAGE_SIZE) {
            GridView grid = new GridView(context);
            grid.setNumColumns(4);
            // subList is a view of the app list, not a copy. Math.min trims the last page so it
            // never runs past the end of the list.
            grid.setAdapter(new AppGridAdapter(this, context, apps.subList(i, Math.min(i + PAGE_SIZE, apps.size()))));
            pages.add(grid);
        }
        ViewPager pager = PaperViewSelectAppMoudle.addPager(this, pages.size(), indicatorViews);
        Button confirm = new Button(context);
        confirm.setText(R.string.add_app);
        confirm.setOnClickListener(new SelectConfirmClickListener(this));
        // The button is added after addPager has run, so it comes after whatever that call placed
        // in this vertical layout.
        addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The adapter is set only after the pages list is complete.
        pager.setAdapter(new PageViewPagerAdapter(this, pages));
    }
}
