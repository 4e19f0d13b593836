/*
 * Receives the asynchronous reply to the theme list request. On status 200 it hands the raw JSON
 * text and the list version to BitmapLoader.saveThemeList, then parses the themes. It appends them
 * to the list loadThemes created and passes that list to the listener. Any failure is logged and
 * reported through onError.
 */
package cm.theme.wallpaper.hola.launcher.network;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ThemeListResponseHandler extends JsonHttpResponseHandler {
    final ArrayList results;
    final ThemeListListener listener;
    final ThemeListLoader owner;

    ThemeListResponseHandler(ThemeListLoader owner,ArrayList results, ThemeListListener listener) {
        this.owner = owner;
        this.results = results;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, JSONArray response) {
        // Only 200 is acted on; another success code reaches neither onLoaded nor onError.
        if (statuCode == 200) {
            // The raw list is saved before parsing, so it is stored even if every entry is then
            // dropped.
            BitmapLoader.saveThemeList(AppConstants.themeListVersion, response.toString());
            List items = ThemeListLoader.parseThemes(response);
            for (int i = 0; i < items.size(); i++) {
                results.add(items.get(i));
            }
            listener.onLoaded(results);
        }
    }


    @Override
    public void onFailure(int statuCode, Header[] headers, String result, Throwable e) {
        Log.i(ThemeListLoader.TAG, "onFailure: statuCode:" + statuCode + e.toString());
        listener.onError();
    }

    /** A failure with no text body, such as no connection or a timeout, is reported the same way. */
    @Override
    public void onFailure(int statuCode, Header[] headers, Throwable e, JSONObject response) {
        onFailure(statuCode, headers, (String) null, e);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }


}
