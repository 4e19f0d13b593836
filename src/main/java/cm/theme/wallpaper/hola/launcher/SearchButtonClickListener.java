/*
 * Handles the search icon in NewSearchActivity. The keyboard is hidden on any click. A non-empty
 * query swaps the ad list for the web view and loads a Google search for the encoded text.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

class SearchButtonClickListener implements View.OnClickListener {

    final NewSearchActivity activity;

    SearchButtonClickListener(NewSearchActivity newSearchActivity) {
        this.activity = newSearchActivity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        activity.hideKeyboard();

        switch (id) {

            case R.id.img_search_bar_insearch:

                // Only the exact empty string is skipped, so text made only of spaces still runs a
                // search.
                if (!"".equals(activity.searchEdit.getText().toString())) {

                    try {

                        // The views are switched before loadUrl runs. If encoding throws, the
                        // exception is dropped, and the web view stays shown with nothing new
                        // loaded.
                        activity.adScrollView.setVisibility(View.GONE);
                        activity.webView.setVisibility(View.VISIBLE);
                        activity.forwardBackLayout.setVisibility(View.VISIBLE);
                        activity.webView.loadUrl("https://www.google.com/search?q="
                                + DisplayUtils.encodeUrl(activity.searchEdit.getText().toString()));

                    } catch (Exception e) {
                    }
                    break;
                }
                break;
            default:
                break;
        }
    }
}
