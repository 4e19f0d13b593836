/*
 * Opens a preset site from the suggestion list. The tapped position indexes activity.siteUrls
 * directly, so it must lie within that array. The URL is copied into the search box and loaded
 * as-is, not wrapped in a search query.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {

    final NewSearchActivity activity;

    SearchSuggestionClickListener(NewSearchActivity newSearchActivity) {
        this.activity = newSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {

        String url = activity.siteUrls[position];

        activity.searchEdit.setText(url);
        activity.adScrollView.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        activity.forwardBackLayout.setVisibility(View.VISIBLE);
        activity.webView.loadUrl(url);
    }
}
