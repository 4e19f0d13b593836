/*
 * Parses the category response from the HTTP client, fills the data manager's shared categories
 * list, then tells the callback whether the load worked. Every outcome, including a non-200
 * status, a JSON array body or a non-JSON body, ends in one onCategoriesLoaded call, true only
 * when "data" held at least one entry and parsing threw nothing.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.CategoryItem;

class CategoryLoadHandler extends JsonHttpResponseHandler {
    final WallpaperDataManager manager;
    final CategoryCallback callback;

    CategoryLoadHandler(WallpaperDataManager manager, CategoryCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 or null response is reported as a failure.
        if (statusCode != 200 || response == null) {
            onFailure(statusCode, headers, (Throwable) null, (JSONObject) null);
            return;
        }

        if (WallpaperFlags.enabled) Log.v("WallpapperManager", "WallpapperManager onSuccess : response: " + response.toString());
        boolean success = false;

        try {
            // getJSONArray throws when "data" is missing or not an array, and the catch turns that
            // into a failure.
            JSONArray array = response.getJSONArray("data");
            if (array != null && array.length() > 0) {
                success = true;

                // The old list is cleared only once a non-empty array arrives, so an empty
                // response keeps the previous categories; an exception partway through the loop
                // leaves the list holding just the items parsed so far.
                manager.categories.clear();
                for (int i = 0; i < array.length(); i++) {
                    CategoryItem item = CategoryItem.fromJson(array.getJSONObject(i));
                    // Items that fromJson returns as null are dropped, so the list can be shorter
                    // than the array while success stays true.
                    if (item != null) {
                        manager.categories.add(item);
                    }
                }
            }
        } catch (Exception e) {
            success = false;
        }

        if (callback != null) {
            callback.onCategoriesLoaded(success);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        if (WallpaperFlags.enabled) Log.v("WallpapperManager", "WallpapperManager onFailure : statusCode: " + statusCode);

        if (callback != null) {
            callback.onCategoriesLoaded(false);
        }
    }

    /** A JSON array instead of the expected object is a failure too. */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        onFailure(statusCode, headers, (Throwable) null, (JSONObject) null);
    }

    /** A body that is not JSON, in a success or a failure. */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
