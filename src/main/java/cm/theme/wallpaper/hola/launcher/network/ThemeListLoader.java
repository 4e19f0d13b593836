/*
 * Starts the theme list download and turns the JSON array into ThemeInfo objects. loadThemes
 * creates an empty list and hands it, with the listener, to a ThemeListResponseHandler. That
 * handler fills the list through parseThemes and then calls the listener. fetch sends any other
 * download through the same shared client.
 */
package cm.theme.wallpaper.hola.launcher.network;

import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListLoader {

    final static String TAG = ThemeListLoader.class.getSimpleName();

    public void loadThemes(ThemeListListener listener) {
        ArrayList<ThemeInfo> results = new ArrayList<ThemeInfo>();
        // The list version from AppConstants is formatted into the request address, so changing
        // that value requests a different list file.
        String apiStr = String.format("https://cdn.themes.example/colo_launcher/pip_download_theme_v%s.json", AppConstants.themeListVersion);
        // The request is asynchronous; this returns at once, and the handler fills results later.
        ThemeHttpClient.get(apiStr, null, new ThemeListResponseHandler(this,results, listener));
    }


    public static List<ThemeInfo> parseThemes(JSONArray array) {
        int size = array.length();
        List<ThemeInfo> themes = new ArrayList<ThemeInfo>();
        for (int j = 0; j < size; j++) {
            try {
                // Each element is expected to be an object; keys that are missing leave the
                // matching ThemeInfo field null.
                JSONObject json = (JSONObject) array.get(j);
                ThemeInfo item = new ThemeInfo();
                if (json.has("title")) {
                    item.setTitle(json.getString("title"));
                }
                if (json.has("md5")) {
                    item.setMd5(json.getString("md5"));
                }
                if (json.has("description")) {
                    item.setDescription(json.getString("description"));
                }
                if (json.has("mode")) {
                    item.setMode(json.getString("mode"));
                }
                if (json.has("screenshots")) {
                    JSONArray screenshotsArray = json.getJSONArray("screenshots");
                    int screenshotCount = screenshotsArray.length();
                    String[] screenshots = new String[screenshotCount];
                    for (int k = 0; k < screenshotCount; k++) {
                        screenshots[k] = screenshotsArray.getString(k);
                    }
                    item.setScreenshots(screenshots);
                }
                if (json.has("download")) {
                    item.setDownload(json.getString("download"));
                }
                if (json.has("version")) {
                    item.setVersion(json.getString("version"));
                }
                themes.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return themes;
    }


    public void fetch(String url, FileAsyncHttpResponseHandler handler) {
        ThemeHttpClient.get(url, null, handler);
    }
}
