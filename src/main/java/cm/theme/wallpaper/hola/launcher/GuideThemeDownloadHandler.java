/*
 * Response handler for the guide screen's theme download, which writes the body to the file given
 * to the constructor. On failure it deletes any partial file, shows a network error and hands over
 * to the launcher after a delay. On success it checks the MD5, then either downloads again through
 * activity.downloadTheme or unpacks the archive. Progress callbacks drive the activity's progress
 * bar and apply button, and restore the button at 100 percent.
 */
package cm.theme.wallpaper.hola.launcher;

import cz.msebera.android.httpclient.Header;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

/**
 * Downloads a theme archive into the given file, checks its MD5 against the theme, then unpacks it
 * next to the archive.
 */
class GuideThemeDownloadHandler extends FileAsyncHttpResponseHandler {
    final GuideThemeActivity activity;
    final ThemeInfo theme;

    GuideThemeDownloadHandler(GuideThemeActivity guideThemeActivity, File file, ThemeInfo theme) {
        super(file);
        this.activity = guideThemeActivity;
        this.theme = theme;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        // The file may be missing or only partly written, so it is deleted only when it exists,
        // leaving no partial archive behind.
        if (file != null && file.exists()) {
            file.delete();
        }
        Toast.makeText(this.activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
        // Without the theme the guide does not wait; it moves on to the launcher through the
        // activity's delayed launch.
        this.activity.launchLauncherDelayed();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // The digest is computed from the file on disk as written by the download, then compared
        // with the theme's expected value below.
        String md5 = BitmapLoader.computeMd5(file.getAbsolutePath());
        // A missing file or an MD5 mismatch (compared ignoring case) starts the download again
        // while the network is up. Without a network it ends the same way as the failure path.
        if (file == null || md5 == null || !md5.equalsIgnoreCase(this.theme.getMd5Lowercase())) {
            Log.e(GuideThemeActivity.TAG, this.theme.getMode() + " Md5 inconformity");
            if (NetworkUtils.isNetworkAvailable(this.activity)) {
                // A fresh download reuses this activity's download path; the handler for it
                // receives the new result.
                this.activity.downloadTheme(this.theme);
                return;
            } else {
                Toast.makeText(this.activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
                this.activity.launchLauncherDelayed();
                return;
            }
        }
        // The archive unpacks into its own directory and is then removed.
        BitmapLoader.unzip(file, new File(file.getParent()));
        // Deleted only after unzip returns, so the unpacked files stay in the parent directory
        // while the archive itself is gone.
        file.delete();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Whole percent, truncated toward zero: 512 of 2048 bytes gives 25.
        int percent = (int) (((1.0d * ((double) bytesWritten)) / ((double) totalSize)) * 100.0d);
        // The bar and the button label show the same whole percent, for example 25 and "25%".
        this.activity.downloadProgress.setProgress(percent);
        this.activity.applyButton.setText(percent + "%");
        // At 100 the overlay hides, the button turns back into "apply" and the bar resets to 0 for
        // the next download.
        if (percent == 100) {
            this.activity.fragmentLayout.setVisibility(View.GONE);
            // Enabled and made clickable so the downloaded theme can be applied with the same
            // button.
            this.activity.applyButton.setEnabled(true);
            this.activity.applyButton.setClickable(true);
            this.activity.applyButton.setText(this.activity.getString(R.string.apply_theam));
            this.activity.downloadProgress.setProgress(0);
        }
    }
}
