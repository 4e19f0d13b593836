/*
 * Page-change listener of the guide's theme pager. Each change stores the new position as
 * activity.currentIndex and moves the indicator. It then looks up that theme in
 * activity.themeList. The label becomes apply or download depending on whether the file at
 * BitmapLoader.getThemePath for the theme's mode exists.
 */
package cm.theme.wallpaper.hola.launcher;

import java.io.File;

import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

/**
 * Keeps the activity's current index, page indicator and button label in step with the visible
 * page.
 */
class GuideThemePageListener implements com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager.OnPageChangedListener {
    final GuideThemeActivity activity;

    GuideThemePageListener(GuideThemeActivity guideThemeActivity) {
        this.activity = guideThemeActivity;
    }

    @Override
    public void OnPageChanged(int oldPosition, int newPosition) {
        this.activity.currentIndex = newPosition;
        this.activity.indicatorView.setSelected(newPosition);
        // List.get throws IndexOutOfBoundsException for a position past the end of themeList, so
        // the pager's positions must match the list.
        ThemeInfo theme = this.activity.themeList.get(this.activity.currentIndex);
        // Mode "1009" always offers apply without needing a file on disk. Any other theme offers
        // apply only once its theme path exists.
        if (new File(BitmapLoader.getThemePath(theme.getMode())).exists() || theme.getMode().equals("1009")) {
            this.activity.applyButton.setText(this.activity.getString(R.string.apply_theam));
        } else {
            this.activity.applyButton.setText(this.activity.getString(R.string.down_theam));
        }
    }
}
