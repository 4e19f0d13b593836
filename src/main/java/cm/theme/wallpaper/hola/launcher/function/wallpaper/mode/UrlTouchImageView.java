/*
 * Wraps a TouchImageView that fills the layout, and loads images into it through the shared
 * ImageLoader. setUrl starts the thumbnail with a CenterCropLoadListener that holds this page, the
 * full address and the options. loadImage loads an address with a ScaleTypeLoadListener.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** A page of the image viewer: a TouchImageView that loads its picture from an address. */
public class UrlTouchImageView extends RelativeLayout {
    /**
     * Package-visible so that ImagePagerAdapter can give it the tap listener.
     */
    final TouchImageView image;

    public UrlTouchImageView(Context context) {
        super(context);
        image = new TouchImageView(context);
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the thumbnail first; once it is there, the picture at url (CenterCropLoadListener). */
    void setUrl(String thumbUrl, String url, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(thumbUrl, image, options, new CenterCropLoadListener(this, url, options));
    }

    void loadImage(String url, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, image, options, new ScaleTypeLoadListener(this));
    }
}
