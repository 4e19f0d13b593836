/*
 * Builds an app picker from AppState.allApps when inflated. It slices the list into grids of up to
 * 16, puts them in a ViewPager above a row of dots made by addPager, and hands both to
 * PageViewAdapter. Taps go through the adapters to a listener stored statically. The order
 * matters: pages are built first so addPager knows how many dots to make.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * App picker: pages of 16 apps (4 columns) from AppState.allApps above a row of page dots. A tap
 * marks the icon and tells the static appSelectListener.
 */
public class PaperViewSelectAppMoudle extends LinearLayout {

    /**
     * Static, so every picker shares one listener and setAppSelectListener replaces it for all of
     * them.
     */
    static AppSelectListener appSelectListener;
    View.OnClickListener appClickListener = new AppClickListener(this);
    /**
     * Filled by addPager with one dot per page, in page order.
     */
    List<View> indicatorViews = new ArrayList<View>();
    /**
     * Both dot images are decoded once per picker, in the constructor.
     */
    Bitmap currentIndicatorBitmap;
    Bitmap defaultIndicatorBitmap;

    public PaperViewSelectAppMoudle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        currentIndicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pageindicator_current);
        defaultIndicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pageindicator_default);
        // A null list is replaced by an empty one, so the picker still builds.
        List<AppItem> apps = AppState.allApps != null ? AppState.allApps : new ArrayList<AppItem>();
        List<View> pages = new ArrayList<View>();
        // The i == 0 test forces one page even with no apps; 20 apps give pages 0–15 and 16–19,
        // while exactly 16 give one page.
        for (int i = 0; i == 0 || i < apps.size(); i += 16) {
            GridView grid = new GridView(context);
            grid.setNumColumns(4);
            // The last slice is cut short by Math.min, so it may hold fewer than 16 apps.
            grid.setAdapter(new AppListAdapter(this, context, apps.subList(i, Math.min(i + 16, apps.size()))));
            pages.add(grid);
        }
        // The dot count equals the page count because both come from the same pages list.
        addPager(this, pages.size(), indicatorViews).setAdapter(new PageViewAdapter(this, pages));
    }

    /**
     * Lays out an app picker: a pager filling the space above a centred row of page dots, one
     * ImageView a page, added to dots in page order for the pager's adapter to mark. Returns the
     * pager, which still needs its adapter.
     */
    public static ViewPager addPager(LinearLayout picker, int pageCount, List<View> dots) {
        Context context = picker.getContext();
        ViewPager pager = new ViewPager(context);
        // Height 0 with weight 1 gives the pager all the height the dot row does not use.
        picker.addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        picker.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Each dot is 8dp with a 4dp margin on every side, so it takes up 16dp across.
        int size = DisplayUtils.dpToPx(context, 8);
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            row.addView(dot, params);
            dots.add(dot);
        }
        return pager;
    }

    public void setAppSelectListener(AppSelectListener listener) {
        appSelectListener = listener;
    }
}
