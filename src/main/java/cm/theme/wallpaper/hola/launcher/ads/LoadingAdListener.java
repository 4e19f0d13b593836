/*
 * Listener that AdLoadingView.requestAd passes to getNativeAd. It marks the ad loaded and swaps in
 * a content view, or on failure clears the flag, shows the failed layout and logs. Both outcomes
 * are then forwarded to the outer listener.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.util.Log;

import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

class LoadingAdListener implements AdLoadListener {
    final AdLoadingView owner;

    LoadingAdListener(AdLoadingView adLoadingView) {
        this.owner = adLoadingView;
    }

    @Override
    public void onAdClicked(AdData data) {
    }

    @Override
    public void onAdLoaded(AdData data) {
        // Must precede showLoadFailed below, which only stops the spinner when adLoaded is true.
        this.owner.adLoaded = true;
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
        // Cleared so that showLoadFailed shows the reload message and a tap can retry.
        this.owner.adLoaded = false;
        this.owner.showLoadFailed();
        Log.d(AdLoadingView.TAG, "adviewLoadError: stopAnimate");
        if (this.owner.listener != null) {
            this.owner.listener.onAdFailed(data);
        }
    }
}
