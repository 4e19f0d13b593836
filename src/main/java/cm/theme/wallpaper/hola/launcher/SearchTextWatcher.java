/*
 * Reacts to each edit of NewSearchActivity's search box. Non-empty text changes the box background
 * and shows the clear button. Empty text restores the white background and the ad list, hides the
 * web view, navigation bar and progress bar, and hides the keyboard. Only onTextChanged does any
 * work.
 */
package cm.theme.wallpaper.hola.launcher;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final NewSearchActivity activity;

    SearchTextWatcher(NewSearchActivity newSearchActivity) {
        this.activity = newSearchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        if (charSequence.length() > 0) {
            activity.editContentLayout.setBackgroundColor(0x00f2f2f2);
            activity.clearButton.setVisibility(View.VISIBLE);

        } else if (charSequence.length() == 0) {
            activity.editContentLayout.setBackgroundColor(Color.WHITE);
            activity.clearButton.setVisibility(View.GONE);

            activity.adScrollView.setVisibility(View.VISIBLE);
            activity.webView.setVisibility(View.GONE);
            activity.forwardBackLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.hideKeyboard();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
