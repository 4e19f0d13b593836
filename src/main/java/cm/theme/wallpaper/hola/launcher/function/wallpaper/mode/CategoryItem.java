/*
 * Holds one wallpaper category read from a JSON object: fromJson copies the id and both titles,
 * and gives null only for a null object.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

import org.json.JSONObject;

/**
 * A wallpaper category of the catalogue: its id names its list (wallpaperlist<id>.json), its
 * titles label its tab.
 */
public class CategoryItem {
    public int id;
    public String title;
    public String chineseTitle;

    /** Null for null input; missing keys give 0 and "". */
    public static CategoryItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        CategoryItem item = new CategoryItem();
        // optInt gives 0 for a missing or non-numeric id, so all such categories share id 0.
        item.id = json.optInt("id");
        item.title = json.optString("title");
        item.chineseTitle = json.optString("chinese_title");
        return item;
    }
}
