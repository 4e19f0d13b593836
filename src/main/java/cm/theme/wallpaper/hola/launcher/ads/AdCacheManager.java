/*
 * Keeps ads by key in two maps: loadedAds for finished loads and loadingAds for loads still in
 * flight, so a key never starts a second load while one is pending. A request returns a cached,
 * unexpired entry, or else builds a new single or composite AdData whose listener moves it from
 * loadingAds to loadedAds when it completes. Per-key cache durations live in the static cacheTimes
 * map, which overrides durations passed in by callers. That map is restored from preferences in
 * init and refreshed from the server through fetchCacheTimes. init must run before other calls,
 * because context, prefs and networkMode are set there.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import cm.theme.wallpaper.hola.launcher.ads.data.AdData;
import cm.theme.wallpaper.hola.launcher.network.ThemeHttpClient;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class AdCacheManager {
    /**
     * Shared by all instances and by CacheTimeResponseHandler, keyed by the same strings as
     * loadedAds; values written by that handler are the response value times 1000.
     */
    static HashMap<String, Long> cacheTimes = new HashMap<>();
    /**
     * Created by the first getInstance call; the public constructor can still make more instances,
     * which share cacheTimes but not the ad maps.
     */
    private static AdCacheManager instance = null;
    static final String TAG = AdCacheManager.class.getSimpleName();
    /**
     * Finished ads by key; the listener classes in this package read and write this map directly.
     */
    HashMap<String, AdData> loadedAds = new HashMap<>();
    /**
     * Ads whose load is in flight; while a key is here, createCompositeAd and createSingleNativeAd
     * will not start another load for it.
     */
    HashMap<String, AdData> loadingAds = new HashMap<>();

    private final String adViewKey = "AdViewId";
    private final String updateCacheTimeKey = "updateCacheTime";
    private Context context;
    private TimeTickReceiver timeReceiver;
    /**
     * 0 means decide from the device; updateNetworkMode turns it into 1 or 2, and the result is
     * passed to the AdData factories.
     */
    private int networkMode = 0;
    private String appKey = null;
    SharedPreferences prefs;

    public AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        if (instance == null)
            instance = new AdCacheManager();
        return instance;
    }

    // Loads the stored cache times and starts listening for time changes
    public void init(Context context, int mode, String appKey) {
        this.context = context;
        // Same preferences file that TimeTickReceiver opens, so both read update_time_from_service
        // from one store.
        prefs = context.getSharedPreferences("sharePreferences_cachetime", Context.MODE_PRIVATE);

        timeReceiver = new TimeTickReceiver(this);

        networkMode = mode;
        this.appKey = appKey;
        // Must come after the assignment above, because it only overwrites networkMode when mode
        // is 0.
        updateNetworkMode(mode);

        // Restores durations saved by an earlier fetch, so ads created before the next fetch
        // already use them.
        applyCacheTimes();
        registerTimeReceiver();
    }

    // Mode 0 is resolved to 1 or 2 depending on the device check
    private void updateNetworkMode(int mode) {
        if (mode == 0) {
            if (DisplayUtils.isPreferredMode(context)) {
                networkMode = 1;
            } else {
                networkMode = 2;
            }
        }
    }

    /**
     * Time ticks arrive once a minute, and clock or zone changes arrive as they happen;
     * TimeTickReceiver uses each one to decide whether fetchCacheTimes is due.
     */
    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(timeReceiver, filter);
    }

    /**
     * Does nothing when offline or when appKey is null or empty; the response goes to
     * CacheTimeResponseHandler.
     */
    public void fetchCacheTimes() {
        if (NetworkUtils.isNetworkAvailable(context) && appKey != null && appKey.length() != 0) {
            ThemeHttpClient.get(appKey, null, new CacheTimeResponseHandler(this));
        }
    }

    /**
     * Copies the persisted map into cacheTimes and applies each duration to a matching loaded ad,
     * except ads whose cache time is -1, which getNativeAd treats as not yet set. Any exception,
     * including a failed cast of the stored object, is swallowed so init still completes.
     */
    private void applyCacheTimes() {
        try {
            HashMap<String, Long> cacheTimes = readCacheTimes();

            if (cacheTimes != null) {
                for (Map.Entry<String, Long> entry : cacheTimes.entrySet()) {
                    String key = entry.getKey();
                    long value = entry.getValue();
                    AdCacheManager.cacheTimes.put(key, value);

                    AdData adData = loadedAds.get(key);

                    if (adData != null) {
                        if (adData.getCacheTime() != -1) {
                            adData.setCacheTime(value);
                        }
                    }

                    // A stored entry with this key is also written to preferences times 1000, e.g.
                    // 7200 becomes 7200000.
                    if (key.equals("update_time_from_service")) {
                        prefs.edit().putLong("update_time_from_service", value * 1000).apply();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * True when the key is either loaded or still loading, so a caller can skip a request in both
     * cases.
     */
    public boolean hasCachedAd(String key) {
        AdData loadedData = loadedAds.get(key);
        if (loadedData != null) {
            return true;
        } else {
            AdData loadingData = loadingAds.get(key);
            if (loadingData != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Serves the cached ad at once through the listener when it exists and is unexpired; otherwise
     * it asks for a new composite, and if one is already loading this listener is never called.
     */
    public void requestAd(String key, int slotCount, long cacheTime, AdLoadListener listener) {
        AdData cacheAd = loadedAds.get(key);

        if (cacheAd != null && !cacheAd.isExpired()) {
            if (listener != null) {
                listener.onAdLoaded(cacheAd);
            }
        } else {
            createCompositeAd(context, key, listener, slotCount, cacheTime);
        }
    }

    /**
     * Acts only on a loaded key with no load in flight: an expired ad is replaced by a fresh
     * composite with the same slot count and cache time, while an unexpired one is refreshed in
     * place.
     */
    public void updateCompositeAd(final String key) {
        AdData cacheData = loadedAds.get(key);
        if (cacheData != null) {
            Log.d(TAG, "updateCompositeAds: " + key);
            AdData loadingData = loadingAds.get(key);

            if (loadingData == null) {
                Log.d(TAG, "updateCompositeAds: Filter " + key);
                if (cacheData.isExpired()) {
                    createCompositeAd(context, key, new RefreshAdListener(this), cacheData.getSlotCount(), cacheData.getCacheTime());
                } else {
                    cacheData.refresh();
                }
            }
        }
    }

    private void createCompositeAd(Context context, String key, AdLoadListener listener, int slotCount, long cacheTime) {
        // The duration from cacheTimes wins over the argument; e.g. if cacheTimes maps the key to
        // 60000 and the caller passes 30000, 60000 is used.
        long time = cacheTimes.get(key) != null ? cacheTimes.get(key) : cacheTime;

        Log.d(TAG, "createNewCompositeAd: " + key);
        AdData loadingData = loadingAds.get(key);
        // Skipped when a load for this key is already pending; only that pending load's listener
        // will be notified.
        if (loadingData == null) {
            Log.d(TAG, "createNewCompositeAd: Filter " + key);
            AdData ad = AdData.createComposite(context, networkMode, slotCount, new CompositeAdListener(this, key, listener), key, time);
            if (ad != null) {
                // Recorded before load() runs, so a completion callback, even one fired during
                // load(), finds the entry and removes it.
                loadingAds.put(key, ad);
                ad.load();
            }
        }
    }

    /**
     * Index -1 selects a single ad and any other index selects a slot of a loaded composite. For a
     * single ad, a cache time of -1 is filled in, an expired ad triggers a reload while the stale
     * one is still returned, and a missing ad is created and returned while it loads. For a
     * composite, the result is null unless it is already loaded.
     */
    public AdData getNativeAd(final String key, int index, AdLoadListener listener, long cacheTime, boolean replaceExisting) {
        AdType adType = index == -1 ? AdType.SingleNativeBase : AdType.CompositeNativeAd;
        AdData loadedData = null;

        switch (adType) {
            case SingleNativeBase:
                AdData baseAd = loadedAds.get(key);
                if (baseAd != null) {
                    if (baseAd.getCacheTime() == -1) {
                        long time = cacheTimes.get(key) != null ? cacheTimes.get(key) : cacheTime;
                        baseAd.setCacheTime(time);
                    } else {
                        if (baseAd.isExpired()) {
                            createSingleNativeAd(key, replaceExisting, cacheTime, listener);
                        }
                    }
                } else {
                    baseAd = createSingleNativeAd(key, replaceExisting, cacheTime, listener);
                }

                loadedData = baseAd;
                break;
            case CompositeNativeAd:
                AdData compositeAd = loadedAds.get(key);
                if (compositeAd != null) {
                    long time = cacheTimes.get(key) != null ? cacheTimes.get(key) : cacheTime;
                    // Every composite lookup reapplies the duration, while the single path does so
                    // only when the duration is -1.
                    compositeAd.setCacheTime(time);

                    AdData slotAd = compositeAd.getAd(index);
                    // The caller's listener is attached to the slot ad itself; a missing slot
                    // yields null.
                    if (slotAd != null)
                        slotAd.setListener(listener);
                    loadedData = slotAd;
                }
                break;
        }

        return loadedData;
    }

    /**
     * A composite is reloaded only if one is already loaded, since its slot count is reused.
     */
    public void preloadNativeAd(String key, int index, AdLoadListener listener, long cacheTime, boolean replaceExisting) {
        // With -1 a single load starts whatever is cached; replaceExisting then decides in
        // SingleAdListener whether the result replaces the cached ad.
        if (index == -1) {
            createSingleNativeAd(key, replaceExisting, cacheTime, listener);
        } else {
            AdData data = loadedAds.get(key);
            if (data != null) {
                createCompositeAd(context, key, listener, data.getSlotCount(), cacheTime);
            }
        }
    }

    /**
     * Returns the new ad, or the ad already pending for this key; returns null if createSingle
     * returned null.
     */
    private AdData createSingleNativeAd(String key, boolean replaceExisting, long cacheTime, AdLoadListener listener) {
        long time = cacheTimes.get(key) != null ? cacheTimes.get(key) : cacheTime;

        Log.d(TAG, "createSingleNativeAdBase: " + key);
        AdData loadingData = loadingAds.get(key);
        if (loadingData == null) {
            Log.d(TAG, "createSingleNativeAdBase: filter " + key);
            AdData newData = AdData.createSingle(context, networkMode, new SingleAdListener(this, replaceExisting, key, listener), key, time);
            if (newData != null) {
                loadingAds.put(key, newData);
                newData.load();
            }

            return newData;
        }

        return loadingData;
    }

    /**
     * Writes the map with Java serialization, Base64-encodes it with flags 0 and saves it under
     * allads_cachetime with a synchronous commit; on an IOException it only logs, and the previous
     * value stays.
     */
    void saveCacheTimes(Object cacheTimes) {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);

            oos.writeObject(cacheTimes);
            byte[] data = bos.toByteArray();

            String cacheTimeMaps = new String(cz.msebera.android.httpclient.extras.Base64.encode(data, 0));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("allads_cachetime", cacheTimeMaps);

            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();

            Log.d("error1", "saveCacheTImeMaps: the error is =" + e);
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reverses saveCacheTimes and returns null when the key is absent or the data cannot be read.
     * Because the cast is unchecked, a wrong stored type fails only at the caller, where
     * applyCacheTimes catches it.
     */
    private <T> T readCacheTimes() {
        T cacheTimes = null;

        if (prefs.contains("allads_cachetime")) {
            String cachedAdList = prefs.getString("allads_cachetime", null);

            byte[] data = cz.msebera.android.httpclient.extras.Base64.decode(cachedAdList, 0);
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bis);
                cacheTimes = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return cacheTimes;
    }
}
