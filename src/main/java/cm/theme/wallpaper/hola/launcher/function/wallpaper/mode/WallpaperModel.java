/*
 * Holds one wallpaper entry parsed from a JSON object: a region flag, title, description,
 * thumbnail and full-picture URLs, an emptiness flag, and a list position that callers set.
 * fromJson returns null for null input. The JSON constructor given null leaves the Java defaults
 * in place, which are null strings and false flags. reset turns an entry into a blank placeholder
 * with empty strings and empty set to true.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

import java.io.Serializable;

import org.json.JSONObject;

import cm.theme.wallpaper.hola.launcher.utils.JsonUtils;

public class WallpaperModel extends WallpaperBase implements Serializable {
    public boolean chinese;
    public String title;
    public String description;
    public String thumbUrl;
    public String picUrl;
    public boolean empty;
    public int position;

    public WallpaperModel() {
    }

    public WallpaperModel(JSONObject json) {
        if (json != null) {
            chinese = JsonUtils.getBoolean(json, "isChina", false);
            title = JsonUtils.getString(json, "title", "");
            description = JsonUtils.getString(json, "desc", "");
            thumbUrl = JsonUtils.getString(json, "thumb_url", "");
            picUrl = JsonUtils.getString(json, "pic_url", "");
            empty = false;
        }
    }

    public void reset() {
        chinese = false;
        title = "";
        description = "";
        thumbUrl = "";
        picUrl = "";
        empty = true;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public static WallpaperModel fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        WallpaperModel model = new WallpaperModel(json);
        return model;
    }
}
