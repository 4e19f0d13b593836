/*
 * One object serves as both the text watcher and the reply callback. Every edit of the city field
 * sends a trimmed query, and each reply replaces the adapter's items. Errors are dropped, so the
 * list keeps its last suggestions.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the city search for suggestions as the city field changes, and hands the reply's items
 * (the objects of its "r" array) to the list's AddressAdapter. An empty field asks nothing and
 * leaves the list as it is.
 */
class CitySuggestionWatcher implements TextWatcher, WeatherCallback {
    final WeatherDetailActivity activity;

    CitySuggestionWatcher(WeatherDetailActivity weatherDetailActivity) {
        this.activity = weatherDetailActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim();
        // Input made only of whitespace trims to empty and sends nothing.
        if (query.length() > 0) {
            WeatherClient.getInstance().fetchSuggestions(query, this);
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray results = response.optJSONArray("r");
        // A reply without an "r" array yields an empty list, which clears the suggestions. Entries
        // that are not objects are skipped.
        for (int i = 0; results != null && i < results.length(); i++) {
            if (results.optJSONObject(i) != null) {
                items.add(results.optJSONObject(i));
            }
        }
        // the request was made on the UI thread, whose looper delivers this reply
        this.activity.adapter.updateItems(items);
    }

    @Override
    public void onError(String message) {
    }
}
