/*
 * Passed by updateCompositeAd and wrapped by CompositeAdListener, which does the map bookkeeping;
 * this listener only calls refresh on the loaded replacement and ignores failures and clicks.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

class RefreshAdListener implements AdLoadListener {
    final AdCacheManager cacheManager;

    RefreshAdListener(AdCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void onAdLoaded(AdData ad) {
        ad.refresh();
    }

    @Override
    public void onAdFailed(AdData ad) {

    }

    @Override
    public void onAdClicked(AdData ad) {

    }
}
