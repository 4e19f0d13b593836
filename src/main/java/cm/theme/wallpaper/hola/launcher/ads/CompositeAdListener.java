/*
 * Finishes a composite load for one key. On success, the new ad replaces any loaded ad and the key
 * leaves loadingAds. On failure, only the pending entry is cleared and any loaded ad stays. In
 * both cases the caller's listener, if set, is told last.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.util.Log;

import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

class CompositeAdListener implements AdLoadListener {
    final AdCacheManager cacheManager;
    final AdLoadListener listener;
    final String adKey;

    CompositeAdListener(AdCacheManager cacheManager, String adKey, AdLoadListener listener) {
        this.cacheManager = cacheManager;
        this.adKey = adKey;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AdData ad) {
        AdData oldAd = cacheManager.loadedAds.get(adKey);

        if (oldAd != null) {
            // State goes from the old ad to the new one before the old one is destroyed and
            // removed.
            oldAd.transferTo(ad);
            oldAd.destroy();
            cacheManager.loadedAds.remove(adKey);
        }

        cacheManager.loadedAds.put(adKey, ad);
        cacheManager.loadingAds.remove(adKey);

        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdFailed(AdData ad) {
        AdData oldAd = cacheManager.loadedAds.get(adKey);

        if (oldAd != null) {
            // The old ad stays in loadedAds and is only told that the reload failed.
            oldAd.onReloadFailed();
        }

        Log.d(AdCacheManager.TAG, "adviewLoadError: " + adKey);
        // Clearing the pending entry lets the next request for this key start a new load.
        cacheManager.loadingAds.remove(adKey);

        if (listener != null) {
            listener.onAdFailed(ad);
        }
    }

    @Override
    public void onAdClicked(AdData ad) {

    }
}
