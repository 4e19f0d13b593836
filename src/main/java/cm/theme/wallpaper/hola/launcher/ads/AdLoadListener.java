/*
 * Callbacks for an ad being clicked, failing to load, or loading, each given that ad.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

public interface AdLoadListener {
    void onAdClicked(AdData adData);

    void onAdFailed(AdData adData);

    void onAdLoaded(AdData adData);
}
