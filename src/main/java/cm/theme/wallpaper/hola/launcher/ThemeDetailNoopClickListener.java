package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class ThemeDetailNoopClickListener implements View.OnClickListener {

    final ThemeDetailActivity activity;

    ThemeDetailNoopClickListener(ThemeDetailActivity themedetailactivity) {
        this.activity = themedetailactivity;
    }

    /**
     * Does nothing; setting it still makes the view clickable.
     */
    @Override
    public void onClick(View view) {
    }
}
