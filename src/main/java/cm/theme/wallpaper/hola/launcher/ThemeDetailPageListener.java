/*
 * Pager callback for ThemeDetailActivity; it writes the activity's currentIndex and the text of
 * applyButton, which ThemeDetailDownloadHandler also rewrites while a download runs.
 */
package cm.theme.wallpaper.hola.launcher;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager.OnPageChangedListener;

import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;

import java.io.File;

/**
 * Keeps the detail screen's current index in step with the pager. It also labels the button apply
 * or download, depending on whether the theme is available.
 */
class ThemeDetailPageListener implements OnPageChangedListener {

    ThemeDetailPageListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    final ThemeDetailActivity activity;

    @Override
    public void OnPageChanged(int oldPosition, int newPosition) {
        // The index is stored even when the list is empty; only the lookup below is skipped then.
        this.activity.currentIndex = newPosition;
        if (this.activity.themes.size() == 0) {
            return;
        }
        // newPosition is used as a list index with no further bounds check, so the pager must not
        // report a position past the end of themes.
        ThemeInfo info = this.activity.themes.get(this.activity.currentIndex);
        // The file checked is the one getThemePath derives from the theme's mode, the same mode
        // ThemeApplyThread loads from.
        String filePath = BitmapLoader.getThemePath(info.getMode());
        File file = new File(filePath);
        // Mode "1009" counts as available without any file on disk.
        if (file.exists() || info.getMode().equals("1009")) {
            this.activity.applyButton.setText(this.activity
                    .getString(R.string.apply_theam));
        } else {
            this.activity.applyButton.setText(this.activity
                    .getString(R.string.down_theam));
        }

    }
}
