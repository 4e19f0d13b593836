/*
 * Connects the ad loader's callbacks to a ContentLayout. Only a successful load triggers the
 * layout's tryShowAd.
 */
package cm.theme.wallpaper.hola.launcher.view;

import cm.theme.wallpaper.hola.launcher.ads.AdLoadListener;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

/**
 * Listener of ContentLayout's banner ad: once the ad has loaded, the layout puts the ad view into
 * its container. Clicks and failures change nothing.
 */
class AdListener implements AdLoadListener {
    final ContentLayout layout;

    AdListener(ContentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAdLoaded(AdData adData) {
        // The layout decides whether and how to add the ad's view.
        layout.tryShowAd();
    }

    @Override
    public void onAdClicked(AdData adData) {
    }

    @Override
    public void onAdFailed(AdData adData) {
    }
}
