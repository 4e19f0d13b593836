/*
 * Keeps navigation inside the search web view and updates NewSearchActivity's controls. The
 * progress bar is shown when a page starts. When a page finishes, the back and forward icons show
 * whether the history allows each move, and the close icon returns to its idle image.
 */
package cm.theme.wallpaper.hola.launcher;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SearchWebViewClient extends WebViewClient {

    final NewSearchActivity activity;

    SearchWebViewClient(NewSearchActivity newSearchActivity) {
        this.activity = newSearchActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning false lets the WebView load every link itself instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (activity.webView.canGoBack()) {
            activity.backButton.setImageResource(R.drawable.ic_search_front_new);
        } else {
            activity.backButton.setImageResource(R.drawable.ic_search_front_no_new);
        }

        if (activity.webView.canGoForward()) {
            activity.forwardButton.setImageResource(R.drawable.ic_search_next_new);
        } else {
            activity.forwardButton.setImageResource(R.drawable.ic_search_next_no_new);
        }

        activity.closeButton.setImageResource(R.drawable.ic_search_close_no_new);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {

        // Errors get only the base class handling, and no view state changes here.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
