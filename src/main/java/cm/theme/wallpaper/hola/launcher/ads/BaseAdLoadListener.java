/*
 * Listener that AdBaseView.refreshAd gives to the preload. On load it creates the content view if
 * none exists, binds and records the ad, then tells the outer listener. A failure is only
 * forwarded, and clicks are ignored.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

class BaseAdLoadListener implements AdLoadListener {
    final AdBaseView owner;

    BaseAdLoadListener(AdBaseView adBaseView) {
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
