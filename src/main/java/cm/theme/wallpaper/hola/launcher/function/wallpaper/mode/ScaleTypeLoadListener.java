/*
 * An image-loading callback that sets the wrapped UrlTouchImageView's inner image to center-crop
 * scaling once a load completes. Starting and failing loads are ignored, and neither the
 * visibility nor the bitmap is touched here.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ScaleTypeLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final UrlTouchImageView imageView;

    ScaleTypeLoadListener(UrlTouchImageView imageView) {
        this.imageView = imageView;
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
    }
}
