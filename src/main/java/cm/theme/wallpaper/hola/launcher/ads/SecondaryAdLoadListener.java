/*
 * Listener that AdBaseView.requestAd gives to getNativeAd for an ad not yet loaded. On load it
 * creates the content view if none exists, binds and records the ad, then forwards. A failure is
 * only forwarded.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

class SecondaryAdLoadListener implements AdLoadListener {
    final AdBaseView owner;

    SecondaryAdLoadListener(AdBaseView adBaseView) {
        this.owner = adBaseView;
    }

    @Override
    public void onAdClicked(AdData data) {
    }

    @Override
    public void onAdLoaded(AdData data) {
        if (this.owner.adView == null) {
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
        if (this.owner.listener != null) {
            this.owner.listener.onAdFailed(data);
        }
    }
}
