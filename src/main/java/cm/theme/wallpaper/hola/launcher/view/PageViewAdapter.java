/*
 * Pager adapter over a fixed list of page views. The view at each position is added to the pager
 * on demand and removed on destroy, and the view itself serves as the page key. Whenever a page
 * becomes primary, the module's indicator images are refreshed to match.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class PageViewAdapter extends PagerAdapter {

	final PaperViewSelectAppMoudle module;
    /**
     * Raw list in which every element is cast to View.
     */
    private List pageViews;

    public PageViewAdapter(final PaperViewSelectAppMoudle selectAppModule, List list) {
    	module = selectAppModule;
        pageViews = list;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        viewgroup.addView((View) pageViews.get(i));
        return pageViews.get(i);
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View) pageViews.get(i));
    }

    @Override
    public void setPrimaryItem(ViewGroup viewgroup, int i, Object obj) {
    	// highlight the indicator dot of the current page
    	int j = 0;
        do {
            // Every indicator is reset on each call. If position i has no indicator, all of them
            // show the default bitmap.
            if (j >= module.indicatorViews.size())
                break;
            if (j == i)
                ((ImageView) module.indicatorViews.get(j)).setImageBitmap(module.currentIndicatorBitmap);
            else
                ((ImageView) module.indicatorViews.get(j)).setImageBitmap(module.defaultIndicatorBitmap);
            j++;
        } while (true);
        super.setPrimaryItem(viewgroup, i, obj);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Identity check, which works because instantiateItem returns the same view it added.
        return view == obj;
    }


}
