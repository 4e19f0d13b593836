/*
 * Listener that AdLoadingView.refreshAd hands to the cache preload: on load it marks the ad
 * loaded, swaps the loading layout for a new content view when none exists, binds and forwards; on
 * failure it clears the flag and shows the failed layout.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

class AdLoadCallback implements AdLoadListener {
    final AdLoadingView owner;

    AdLoadCallback(AdLoadingView adLoadingView) {
        this.owner = adLoadingView;
    }

    @Override
    public void onAdClicked(AdData data) {
    }

    @Override
    public void onAdLoaded(AdData data) {
        this.owner.adLoaded = true;
        // adLoaded is set first so showLoadFailed takes its success branch, only stopping the
        // spinner instead of showing the error layout.
        if (this.owner.adView == null) {
            this.owner.removeAllViews();
            this.owner.showLoadFailed();
            this.owner.createAdView();
        }
        this.owner.adView.bindAd(data);
        this.owner.adData = data;
        if (this.owner.listener != null) {
            this.owner.listener.onAdLoaded(data);
        }
    }

    @Override
    public void onAdFailed(AdData data) {
        this.owner.adLoaded = false;
        this.owner.showLoadFailed();
        if (this.owner.listener != null) {
            this.owner.listener.onAdFailed(data);
        }
    }
}
