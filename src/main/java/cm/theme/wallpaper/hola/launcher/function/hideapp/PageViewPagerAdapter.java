/*
 * Pages a fixed list of prebuilt views for the app selector and keeps its page indicator in step.
 * instantiateItem adds the view at a position to the container and returns that view as the page
 * key, so isViewFromObject compares by identity. destroyItem removes the view again.
 * setPrimaryItem lights the indicator for the current page.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cm.theme.wallpaper.hola.launcher.R;

import java.util.List;

public class PageViewPagerAdapter extends PagerAdapter {
final PagerViewSelectApp selectApp;
private List<View> pages = null;

public PageViewPagerAdapter(PagerViewSelectApp selectApp, List pages) {
this.selectApp = selectApp;
this.pages = pages;
}

@Override
public Object instantiateItem(ViewGroup container, int position) {
container.addView(pages.get(position));
return pages.get(position);
}

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
container.removeView(pages.get(position));
}

@Override
public void setPrimaryItem(ViewGroup container, int position, Object object) {
// Indicators are matched to pages by index: with page 2 current, indicator 2 gets
// ic_pageindicator_current and every other one gets the default.
for(int i=0; i<selectApp.indicatorViews.size(); i++){
if(i==position){
((View) selectApp.indicatorViews.get(i)).setBackgroundResource(R.drawable.ic_pageindicator_current);
}else{
((View) selectApp.indicatorViews.get(i)).setBackgroundResource(R.drawable.ic_pageindicator_default);
}
}

super.setPrimaryItem(container, position, object);
}

@Override
public int getCount() {
return pages.size();
}

@Override
public boolean isViewFromObject(View view, Object object) {
return view == object;
}
}
