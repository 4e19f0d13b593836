package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdBaseView;

import java.util.List;

/**
 * 广告版本，用于支持派发加载一页四个广告时所必要的广告数据的逻辑
 * 
 */
public class AdPagerAdapter extends PagerAdapter {
	final AdViewlistPager pager;
	
	// 页面集合
	private List<View> pages;

	// 构造函数
	public AdPagerAdapter(AdViewlistPager pager, List pages) {
		this.pager = pager;
		this.pages = pages;
	}

	// 页面总数
	@Override
	public int getCount() {
		return pages.size();
	}
	
	// 初始化位置
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 根据viewpager中的页面顺序一页4个广告，2行2列
		View curPage = pages.get(position);
		// Each page holds four slots in 2 rows of 2. Slots 1 to 4 take adItems 0 to 3.
		RelativeLayout contain1 = (RelativeLayout) curPage
				.findViewById(R.id.rel_adview_contain1);
		RelativeLayout contain2 = (RelativeLayout) curPage
				.findViewById(R.id.rel_adview_contain2);
		RelativeLayout contain3 = (RelativeLayout) curPage
				.findViewById(R.id.rel_adview_contain3);
		RelativeLayout contain4 = (RelativeLayout) curPage
				.findViewById(R.id.rel_adview_contain4);
		// These dots are overwritten each time a page is instantiated, so they point at the last
		// page built, which is not always the visible one.
		pager.firstDot = (ImageView) curPage.findViewById(R.id.img_adview1);
		pager.secondDot = (ImageView) curPage.findViewById(R.id.img_adview2);
		pager.thirdDot = (ImageView) curPage.findViewById(R.id.img_adview3);
		pager.fourthDot = (ImageView) curPage.findViewById(R.id.img_adview4);

		if (pager.adItems.size() > 0) {
			// Only the first four ads are placed, the same four for every page; a view shows on one
			// page only, so a page built while another holds them leaves their slots empty. A dot
			// stays visible for any ad whose load has not succeeded.
			for (int i = 0; i < pager.adItems.size(); i++) {
				switch (i) {
				case 0:
					AdBaseView adView1 = pager.adItems.get(i);
					if (adView1.getIsLoadSuccessed())
						pager.firstDot.setVisibility(View.GONE);
					// The slot is cleared so that ads do not stack. An ad view still on another
					// page stays there, since addView throws for a view that has a parent.
					contain1.removeAllViews();
					if (adView1.getParent() == null)
						contain1.addView(adView1);
					break;
				case 1:
					AdBaseView adView2 = pager.adItems.get(i);
					if (adView2.getIsLoadSuccessed())
						pager.secondDot.setVisibility(View.GONE);

					contain2.removeAllViews();
					if (adView2.getParent() == null)
						contain2.addView(adView2);
					break;
				case 2:
					AdBaseView adView3 = pager.adItems.get(i);
					if (adView3.getIsLoadSuccessed())
						pager.thirdDot.setVisibility(View.GONE);

					contain3.removeAllViews();
					if (adView3.getParent() == null)
						contain3.addView(adView3);
					break;
				case 3:
					AdBaseView adView4 = pager.adItems.get(i);
					if (adView4.getIsLoadSuccessed())
						pager.fourthDot.setVisibility(View.GONE);

					contain4.removeAllViews();
					if (adView4.getParent() == null)
						contain4.addView(adView4);
					break;

				default:
					break;
				}
			}
		}

		container.addView(curPage);
		// The page view itself is the key object, and isViewFromObject matches it by identity.
		return pages.get(position);
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the stored page for this position and ignores the object argument.
		container.removeView(pages.get(position));
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// ViewPager calls this on every populate pass, so onPageSelected may fire many times for
		// the same position. pageChangeListener must be set before this adapter is used.
		pager.selectedPage = position;
		// 通知onPageChangeListListener。来执行方法
		pager.pageChangeListener.onPageSelected(pager.selectedPage);
		super.setPrimaryItem(container, position, object);
	}
}
