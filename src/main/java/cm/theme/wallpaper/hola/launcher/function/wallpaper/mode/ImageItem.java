/*
 * A serializable pair of addresses, one pair per viewer page. ImagePagerAdapter reads both to show
 * the thumbnail first and the full picture after it.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

import java.io.Serializable;

/** One page of the image viewer: its thumbnail and its full picture. */
public class ImageItem implements Serializable {
    private String thumbUrl;
    private String picUrl;

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /** The full picture's address, which is also its key in the image loader's disk cache. */
    public String getImageUrl() {
        return picUrl;
    }
}
