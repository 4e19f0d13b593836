/*
 * Finishes a single-ad load. On success the result goes into loadedAds only when replaceExisting
 * is true, the pending entry is always cleared, and then the caller's listener is notified. On
 * failure any loaded ad is kept.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.util.Log;

import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

class SingleAdListener implements AdLoadListener {
    final AdCacheManager cacheManager;
    final boolean replaceExisting;
    final AdLoadListener listener;
    final String adKey;

    SingleAdListener(AdCacheManager cacheManager, boolean replaceExisting, String adKey, AdLoadListener listener) {
        this.cacheManager = cacheManager;
        this.replaceExisting = replaceExisting;
        this.adKey = adKey;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AdData ad) {
        // With replaceExisting false the ad reaches only the caller's listener; if nothing was
        // loaded for the key, loadedAds stays empty, so the next getNativeAd call creates the ad
        // again.
        if (replaceExisting) {
            AdData oldAd = cacheManager.loadedAds.get(adKey);
            if (oldAd != null) {
                // Unlike CompositeAdListener, the old ad is destroyed without calling transferTo.
                oldAd.destroy();
                cacheManager.loadedAds.remove(adKey);
            }

            cacheManager.loadedAds.put(adKey, ad);
        }

        cacheManager.loadingAds.remove(adKey);
        if (listener != null) {
            listener.onAdLoaded(ad);
        }

    }

    @Override
    public void onAdFailed(AdData ad) {
        AdData oldAd = cacheManager.loadedAds.get(adKey);

        if (oldAd != null) {
            oldAd.onReloadFailed();
        }

        Log.d(AdCacheManager.TAG, "adviewLoadError: " + adKey);
        // Clearing the pending entry allows a later request to retry the load.
        cacheManager.loadingAds.remove(adKey);

        if (listener != null) {
            listener.onAdFailed(ad);
        }
    }

    @Override
    public void onAdClicked(AdData ad) {

    }
}
