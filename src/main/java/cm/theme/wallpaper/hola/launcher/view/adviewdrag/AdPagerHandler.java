/*
 * Rebuilds the pager's adapter from its current page views whenever any message arrives; the
 * message's contents are never read.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.os.Handler;
import android.os.Message;

class AdPagerHandler extends Handler {
	final AdViewlistPager pager;

	AdPagerHandler(AdViewlistPager pager) {
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		pager.setAdapter(new AdPagerAdapter(pager, pager.pageViews));
		super.handleMessage(msg);
	}
}
