/*
 * Submits a search for NewSearchActivity, reaching the activity through the SearchKeyListener that
 * creates it. A non-empty query hides the ad list, shows the web view and navigation bar, and
 * loads a Google search URL for the encoded query.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.widget.SearchView;

import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

import java.io.UnsupportedEncodingException;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchKeyListener keyListener;

    SearchQueryListener(SearchKeyListener searchKeyListener) {
        this.keyListener = searchKeyListener;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        if (!query.equals("")) {

            try {
                keyListener.activity.adScrollView.setVisibility(View.GONE);
                keyListener.activity.webView.setVisibility(View.VISIBLE);
                keyListener.activity.forwardBackLayout.setVisibility(View.VISIBLE);
                keyListener.activity.webView.loadUrl("https://www.google.com/search?q="
                        + DisplayUtils.encodeUrl(query));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Returning false leaves SearchView's default submit handling in place. onQueryTextChange
        // likewise returns false for every change.
        return false;
    }
}
