/*
 * Handles the server response requested by fetchCacheTimes. Each AdViewId entry's cache_time,
 * times 1000, goes into the shared cacheTimes map and onto a matching loaded ad. The optional
 * updateCacheTime, times 1000, is stored as the fetch interval, and then the whole map is
 * persisted through saveCacheTimes.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import cm.theme.wallpaper.hola.launcher.ads.data.AdData;
import cm.theme.wallpaper.hola.launcher.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class CacheTimeResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final AdCacheManager cacheManager;

    CacheTimeResponseHandler(AdCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        // Any status other than 200 is ignored entirely.
        if (statusCode == 200) {
            try {
                if (response.has("AdViewId")) {
                    JSONArray adViewIdArray = JsonUtils.getJsonArray(response, "AdViewId");

                    for (int i = 0; i < adViewIdArray.length(); ++i) {
                        JSONObject adViewObj = adViewIdArray.getJSONObject(i);
                        String key = JsonUtils.getString(adViewObj, "fb_id");

                        String cacheTime = JsonUtils.getString(adViewObj, "cache_time");
                        // e.g. a cache_time of "300" is stored as 300000; a non-numeric value
                        // throws, which skips the remaining entries and the save below.
                        AdCacheManager.cacheTimes.put(key, 1000 * Long.valueOf(cacheTime).longValue());

                        AdData adData = cacheManager.loadedAds.get(key);

                        if (adData != null) {
                            // Ads whose cache time is -1 keep it, the same rule applyCacheTimes
                            // follows.
                            if (adData.getCacheTime() != -1) {
                                adData.setCacheTime(1000 * Long.valueOf(cacheTime).longValue());
                            }
                        }
                    }
                }

                if (response.has("updateCacheTime")) {
                    String cacheupdatetime = JsonUtils.getString(response, "updateCacheTime");
                    // TimeTickReceiver reads this value as the interval between fetches.
                    cacheManager.prefs.edit().putLong("update_time_from_service", 1000 * Long.valueOf(cacheupdatetime).longValue()).apply();
                }

                // Saves the whole static map, so keys from earlier responses are kept.
                cacheManager.saveCacheTimes(AdCacheManager.cacheTimes);
            } catch (Exception e) {
                Log.d("JSONObjec1t", "onSuccess: the error is =" + e);
            }
        }
    }
}
