/*
 * One lazily created instance per process holds the category list and a map from category key to
 * loaded wallpapers. The load methods build a URL from the country code and WallpaperFlags, then
 * issue a GET through HttpClientHolder's shared client. They pass this manager to the response
 * handler, which fills categories or cachedWallpapers. Readers get the stored lists themselves,
 * not copies.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import java.util.ArrayList;
import java.util.HashMap;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.CategoryItem;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.WallpaperModel;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.AppUtils;

/**
 * Process-wide holder of the category list and of the per-category wallpaper lists that the load
 * handlers fill in.
 */
public class WallpaperDataManager {
    // Categories loaded from server
    public ArrayList<CategoryItem> categories = new ArrayList<>();


    /**
     * Country code CN selects the CN host. When WallpaperFlags.enabled is false, the host gets a
     * "cdn." prefix.
     */
    public static String getCategoryUrl() {
        // wallpaper category url
        String host = "dl.wallhost-global.example";
        // The country check ignores case, so both cn and CN pick the CN host.
        if (AppUtils.getCountryCode().equalsIgnoreCase("CN")) {
            host = "dl.wallhost-cn.example";
        }
        String CATEGORY_URL = "http://%s/locker/wallpaper/cates/wallpapercates.json";
        // With enabled false, the global host becomes cdn.dl.wallhost-global.example.
        String url = String.format(CATEGORY_URL, (WallpaperFlags.enabled ? host : "cdn." + host));
        return url;
    }

    /**
     * Uses the same host rules as getCategoryUrl. The category number goes into the file name, so
     * 5 gives wallpaperlist5.json.
     */
    public static String getWallpaperListUrl(int category) {
        // wallpaper list url
        String host = "dl.wallhost-global.example";
        if (AppUtils.getCountryCode().equalsIgnoreCase("CN")) {
            host = "dl.wallhost-cn.example";
        }
        String WALLPAPER_URL = "http://%s/locker/wallpaper/wallpaperlist%d.json";
        // The host and the cdn. prefix are chosen exactly as in getCategoryUrl, so the two URLs
        // always share a host.
        String url = String.format(WALLPAPER_URL, (WallpaperFlags.enabled ? host : "cdn." + host), category);
        return url;
    }

    // Cached wallpaper list loaded from server
    // Key is "cate_<number>", such as "cate_0", "cate_1"
    // Value is list of wallpapers in the category
    public HashMap<String, ArrayList<WallpaperModel>> cachedWallpapers = new HashMap<>();

    public ArrayList<WallpaperModel> wallpaperList = new ArrayList<>();


    private static WallpaperDataManager instance = null;

    /**
     * Creates the single instance lazily, under a class lock.
     */
    public static WallpaperDataManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, made under
        // the lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (WallpaperDataManager.class) {
                if (instance == null) {
                    instance = new WallpaperDataManager();
                }
            }
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private WallpaperDataManager() {
        // empty implementation
    }

    public ArrayList<CategoryItem> getCategories() {
        // Returns the field itself, so changes made by a caller change the shared list.
        return categories;
    }

    /**
     * 3 gives "cate_3", the key used by cachedWallpapers and by WallpaperLoadHandler.
     */
    public String getCateKey(int cateId) {
        // Loading and reading must both use this format, or cached lists would not be found.
        return String.format("cate_%d", cateId);
    }

    /**
     * Returns null for a category that has never loaded.
     */
    public ArrayList<WallpaperModel> getWallpapers(int cateId) {
        String key = getCateKey(cateId);
        // The list returned is the cached one itself, not a copy.
        return cachedWallpapers.get(key);
    }

    public void loadCategories(final CategoryCallback callback) {
        String url = getCategoryUrl();
        // No request parameters are sent. The response goes to CategoryLoadHandler together with
        // this manager and the callback.
        HttpClientHolder.getClient().get(url, null, new CategoryLoadHandler(this, callback));
    }

    /**
     * start is passed on as the handler's offset: 0 replaces the cached list for the category, and
     * other values append to it.
     */
    public void loadWallpapers(final int categoryIndex, int start, int count, long mixid, final WallpaperListCallback callback) {
        String url = getWallpaperListUrl(categoryIndex);
        // The URL depends on the category alone. start travels to WallpaperLoadHandler along with
        // the category and the callback.
        HttpClientHolder.getClient().get(url, null, new WallpaperLoadHandler(this, categoryIndex, start, callback));
    }

    /**
     * A null wallpaper or key is ignored. The list for a key is created on first add, and
     * duplicates are appended as they are.
     */
    final void addWallpaper(WallpaperModel wallpaper, String key) {
        if (wallpaper == null || key == null) {
            return;
        }

        ArrayList<WallpaperModel> list = cachedWallpapers.get(key);
        // The first wallpaper added for a key creates its list, so getWallpapers returns null only
        // for keys that were never added to.
        if (list == null) {
            list = new ArrayList<>();
            cachedWallpapers.put(key, list);
        }
        list.add(wallpaper);
    }
}
