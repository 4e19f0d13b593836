/*
 * Resets NewSearchActivity to its idle state. It empties the query, hides the clear button and
 * stops any page load. It then swaps the web view, navigation bar and progress bar back out for
 * the ad list.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

    final NewSearchActivity activity;

    SearchClearClickListener(NewSearchActivity newSearchActivity) {
        this.activity = newSearchActivity;
    }

    @Override
    public void onClick(View view) {

        activity.searchEdit.setText("");
        activity.clearButton.setVisibility(View.GONE);

        activity.adScrollView.setVisibility(View.VISIBLE);
        activity.webView.stopLoading();

        activity.webView.setVisibility(View.GONE);
        activity.forwardBackLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
