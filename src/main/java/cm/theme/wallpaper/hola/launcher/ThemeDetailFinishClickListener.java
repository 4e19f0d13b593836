/*
 * Finishes ThemeDetailActivity when the view it is set on is clicked.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class ThemeDetailFinishClickListener implements View.OnClickListener {

    final ThemeDetailActivity activity;

    ThemeDetailFinishClickListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
