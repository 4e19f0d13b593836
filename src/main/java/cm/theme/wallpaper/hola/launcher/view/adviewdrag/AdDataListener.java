/*
 * Handles ad load callbacks for a pager content holder: a successful load asks the content's pager
 * to refresh its ads and logs it, while failures and clicks do nothing.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.util.Log;

import cm.theme.wallpaper.hola.launcher.ads.AdLoadListener;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

class AdDataListener implements AdLoadListener {
	final AdVIewPagerListContent content;

	AdDataListener(AdVIewPagerListContent content) {
		this.content = content;
	}

	@Override
	public void onAdLoaded(AdData adData) {
		content.pager.refreshAds();
		Log.d("launcher", "sourceDataChange: suc ads");

	}

	@Override
	public void onAdFailed(AdData adData) {

	}

	@Override
	public void onAdClicked(AdData adData) {

	}

}
