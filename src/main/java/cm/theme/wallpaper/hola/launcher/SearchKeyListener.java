package cm.theme.wallpaper.hola.launcher;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

    final NewSearchActivity activity;

    SearchKeyListener(NewSearchActivity newSearchActivity) {
        this.activity = newSearchActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {

        // Returns true only for Enter or Search, consuming them; other keys reach the EditText.
        // Submission reuses SearchQueryListener's logic, once a press: on the key going down.
        boolean enter = event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH;

        if (enter && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.hideKeyboard();
            String query = activity.searchEdit.getEditableText().toString();
            new SearchQueryListener(this).onQueryTextSubmit(query);
        }

        return enter;
    }
}
