/*
 * Mirrors web page load progress. Each update sets the progress bar and shows the active close
 * icon. At 100, the keyboard is hidden, the close icon switches back and the progress bar is
 * hidden.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SearchWebChromeClient extends WebChromeClient {

    final NewSearchActivity activity;

    SearchWebChromeClient(NewSearchActivity newSearchActivity) {
        this.activity = newSearchActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        activity.progressBar.setProgress(newProgress);
        activity.closeButton.setImageResource(R.drawable.ic_search_close_new);

        if (newProgress == 100) {

            activity.hideKeyboard();
            activity.closeButton.setImageResource(R.drawable.ic_search_close_no_new);
            activity.progressBar.setVisibility(View.GONE);
        }

        super.onProgressChanged(view, newProgress);
    }
}
