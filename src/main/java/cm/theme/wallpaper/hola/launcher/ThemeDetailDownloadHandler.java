/*
 * Download callback for ThemeDetailActivity: the library writes the response into the file given
 * to the constructor, calls onProgress as bytes arrive, and then calls onSuccess or onFailure.
 * onProgress updates the activity's bar and apply button; onSuccess either unpacks a verified
 * archive or starts the download again through the activity. The handler writes straight into the
 * activity's downloadProgress, applyButton and fragmentLayout, so those must exist before the
 * download starts.
 */
package cm.theme.wallpaper.hola.launcher;

import cz.msebera.android.httpclient.Header;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

import java.io.File;

/**
 * Saves a theme archive to the given file and drives the detail screen's progress display. Once
 * the archive's MD5 matches the theme's, it unpacks it.
 */
class ThemeDetailDownloadHandler extends FileAsyncHttpResponseHandler {

    ThemeDetailDownloadHandler(ThemeDetailActivity activity, File file,
                                 ThemeInfo info) {
        // The library writes the downloaded bytes into this file.
        super(file);

        this.activity = activity;
        this.theme = info;
    }

    final ThemeDetailActivity activity;
    final ThemeInfo theme;

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          File file) {
        // Removes any partly written file before the screen closes.
        if (file != null && file.exists()) {
            file.delete();
        }
        // Every failure, whatever its status code, ends the detail screen.
        activity.finish();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Percent written, truncated toward zero: 512 of 2048 bytes gives 25.
        double bytes = (double) (bytesWritten) * 1;
        double total = (double) (totalSize) * 1f;
        int size = (int) ((bytes / total) * 100);
        // The bar and the label are updated on every callback, so the button always shows the same
        // percent as the bar.
        this.activity.downloadProgress.setProgress(size);
        this.activity.applyButton.setText(size + "%");

        // Only at exactly 100 does the button switch from a percentage to the apply label and
        // become enabled.
        if (size == 100) {
            // This switch depends only on bytes written, so it happens before onSuccess has
            // checked the checksum.
            this.activity.fragmentLayout.setVisibility(View.GONE);
            this.activity.applyButton.setEnabled(true);
            this.activity.applyButton
                    .setText(this.activity.getString(R.string.apply_theam));
            this.activity.downloadProgress.setVisibility(View.INVISIBLE);
            // The button also gets the apply selector as its background, in place of what it
            // showed during the download.
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.selector_apply_theme_click);
            this.activity.applyButton.setBackground(drawable);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {

        // The checksum is compared case-insensitively against the theme's expected value.
        String md5 = BitmapLoader.getMd5(file.getAbsolutePath());
        if (file != null && md5 != null && md5.equalsIgnoreCase(theme.getMd5Lowercase())) {
            // The archive is extracted into its own folder and then deleted, so only the unpacked
            // files remain.
            File dir = new File(file.getParent());
            BitmapLoader.unzip(file, dir);
            // delete zip

            file.delete();
            return;
        } else {
            // On a checksum mismatch the download restarts if the network is up; otherwise the
            // screen closes.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // The retry goes through the activity, so an archive that keeps failing the check
                // keeps being downloaded while the network stays up.
                activity.downloadTheme(theme);
            } else {
                Toast.makeText(activity, R.string.network_connect_error,
                        Toast.LENGTH_LONG).show();
                activity.finish();
            }
        }
    }
}
