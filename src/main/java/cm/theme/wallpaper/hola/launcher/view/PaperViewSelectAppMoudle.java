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

import java.util.ArrayList;
import java.util.List;

/**
 * App picker: pages of 16 apps (4 columns) from AppState.allApps above a row of page dots. A tap
 * marks the icon and tells the static appSelectListener.
 */
public class PaperViewSelectAppMoudle extends LinearLayout {

    static AppSelectListener appSelectListener;
    View.OnClickListener appClickListener = new AppClickListener(this);
    List<View> indicatorViews = new ArrayList<View>();
    Bitmap currentIndicatorBitmap;
    Bitmap defaultIndicatorBitmap;

    public PaperViewSelectAppMoudle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        currentIndicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pageindicator_current);
        defaultIndicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pageindicator_default);
        List<AppItem> apps = AppState.allApps != null ? AppState.allApps : new ArrayList<AppItem>();
        List<View> pages = new ArrayList<View>();
        for (int i = 0; i == 0 || i < apps.size(); i += 16) {
            GridView grid = new GridView(context);
            grid.setNumColumns(4);
            grid.setAdapter(new AppListAdapter(this, context, apps.subList(i, Math.min(i + 16, apps.size()))));
            pages.add(grid);
        }
        ViewPager pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int size = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(context);
            dot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            dot.setImageBitmap(i == 0 ? currentIndicatorBitmap : defaultIndicatorBitmap);
            indicatorViews.add(dot);
            dots.addView(dot, new LayoutParams(size, size));
        }
        pager.setAdapter(new PageViewAdapter(this, pages));
    }

    public void setAppSelectListener(AppSelectListener listener) {
        appSelectListener = listener;
    }
}
