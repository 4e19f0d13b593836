/*
 * Limits how often cache times are fetched. On each time broadcast it compares the current time
 * with the last fetch time stored in preferences. Once the server interval, or two hours by
 * default, has passed, it calls fetchCacheTimes on the singleton.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class TimeTickReceiver extends BroadcastReceiver {
    private boolean initialized = false;
    private SharedPreferences prefs;
    final AdCacheManager cacheManager;

    public TimeTickReceiver(AdCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Preferences are opened once, from the context of the first broadcast, and then reused.
        if (!initialized) {
            loadPrefs(context);
        }
        refreshCacheIfStale();
    }

    private void loadPrefs(Context context) {
        prefs = context.getSharedPreferences("sharePreferences_cachetime", Context.MODE_PRIVATE);
        initialized = true;
    }

    private void refreshCacheIfStale() {
        // 0 when no fetch has been recorded, so the first tick always fetches.
        long lastTime = prefs.getLong("update_adscache_lasttime", 0);

        long cacheupdateinterval = prefs.getLong("update_time_from_service", 2 * 60 * 60 * 1000);
        long currentTime = System.currentTimeMillis();

        // e.g. with the default 7200000 and a last fetch at 1000000, the next fetch happens once
        // now exceeds 8200000; a clock set backwards makes the difference smaller and delays it.
        if (currentTime - lastTime > cacheupdateinterval) {
            AdCacheManager.getInstance().fetchCacheTimes();
            // Recorded even when fetchCacheTimes skips the request, e.g. while offline, so the
            // next attempt waits a full interval.
            prefs.edit().putLong("update_adscache_lasttime", currentTime).apply();
        }
    }
}
