/*
 * Click listener for GuideThemeActivity whose onClick ignores every click.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class GuideNoopClickListener implements View.OnClickListener {
    GuideNoopClickListener(GuideThemeActivity activity) {
        this.activity = activity;
    }

    final GuideThemeActivity activity;

    @Override
    public void onClick(View arg0) {
    }
}
