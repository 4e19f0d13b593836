/*
 * Ignores every click; the activity reference is stored but never read.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class ThemeDetailNoopClickListener implements View.OnClickListener {

    final ThemeDetailActivity activity;

    ThemeDetailNoopClickListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
