package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.d_2;

/**
 * Holds the target view, URL and options so the Bitmap overload can switch to center-crop, make
 * the image visible, then load url again with options.
 */
class CenterCropLoadListener extends com.nostra13.universalimageloader.core.e.c {
    final UrlTouchImageView imageView;
    final String url;
    final d_2 options;

    CenterCropLoadListener(UrlTouchImageView imageView, String url, d_2 options) {
        this.imageView = imageView;
        this.url = url;
        this.options = options;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.nostra13.universalimageloader.core.a.b_2 failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        imageView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.image.setVisibility(View.VISIBLE);
        imageView.loadImage(url, options);
    }
}
