/*
 * Reacts to an image load finishing by switching the wrapped view's inner image to center-crop and
 * making it visible. It then starts a second load on the same UrlTouchImageView, using the stored
 * URL and options. The start and failure callbacks do nothing.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

class CenterCropLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final UrlTouchImageView imageView;
    final String url;
    final DisplayImageOptions options;

    CenterCropLoadListener(UrlTouchImageView imageView, String url, DisplayImageOptions options) {
        this.imageView = imageView;
        this.url = url;
        this.options = options;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.image.setVisibility(View.VISIBLE);
        // The URL and options are the ones captured at construction, not the imageUri passed in,
        // so the follow-up load always targets the stored address.
        imageView.loadImage(url, options);
    }
}
