/*
 * Parses one page of a category's wallpaper list and stores it in the data manager's cache under
 * that category's key. It then tells the callback whether the page held data. The offset marks
 * where the page starts: a zero offset starts a fresh list, and any other offset appends to the
 * cached one.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.WallpaperModel;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.AppUtils;
import cm.theme.wallpaper.hola.launcher.utils.JsonUtils;

class WallpaperLoadHandler extends JsonHttpResponseHandler {
    final WallpaperDataManager manager;
    final int cateId;
    final int offset;
    final WallpaperListCallback callback;

    WallpaperLoadHandler(WallpaperDataManager manager, int cateId, int offset, WallpaperListCallback callback) {
        this.manager = manager;
        this.cateId = cateId;
        this.offset = offset;
        this.callback = callback;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 status or a null body returns here without calling the callback.
        if (statusCode != 200 || response == null) {
            return;
        }

        try {
            JSONArray array = response.getJSONArray("data");
            if (array != null && array.length() > 0) {
                int count = array.length();

                String key = manager.getCateKey(cateId);
                // Only the first page replaces the cached list; an empty data array skips this
                // block, so it never clears the cache.
                if (offset == 0) {
                    manager.cachedWallpapers.put(key, new ArrayList<WallpaperModel>());
                }

                for (int i = 0; i < array.length(); i++) {
                    WallpaperModel wallpaper = WallpaperModel.fromJson(array.getJSONObject(i));
                    if (wallpaper != null) {
                        // Wallpapers marked chinese are kept only when the device language is
                        // Chinese; all others are kept.
                        if (wallpaper.chinese) {
                            if (AppUtils.isChinese()) {
                                manager.addWallpaper(wallpaper, key);
                            }
                        } else {
                            manager.addWallpaper(wallpaper, key);
                        }
                    }
                }

                // If meta comes back null, mixId stays 0.
                JSONObject meta = JsonUtils.getJSONObject(response, "meta", (JSONObject) null);
                long mixId = 0;
                if (meta != null) {
                    mixId = JsonUtils.getLong(meta, "mixid", 0L);
                }

                if (callback != null) {
                    // The total counts every array entry, dropped ones included: offset 20 with 20
                    // entries, 3 of them filtered out, reports 40 though only 17 were added.
                    callback.onWallpapersLoaded(true, cateId, count + offset, mixId);
                }
            } else {
                if (callback != null) {
                    callback.onWallpapersLoaded(false, cateId, 0, 0);
                }
            }
        } catch (Exception e) {
            // A parsing exception reports failure, and any wallpapers added before it stay in the
            // cache.
            if (callback != null) {
                callback.onWallpapersLoaded(false, cateId, 0, 0);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        if (WallpaperFlags.enabled) Log.v("WallpapperManager", "WallpapperManager onFailure : statusCode: " + statusCode);
        if (callback != null) {
            callback.onWallpapersLoaded(false, cateId, 0, 0);
        }
    }
}
