/*
 * Adds nothing to ViewPager except the constructor that layout inflation calls, so the pager can
 * be declared in XML.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The image viewer's pager. A zoomed page pans before the pager pages: ViewPager asks the
 * touched TouchImageView whether it can still scroll that way (canScrollHorizontally) before it
 * takes a drag.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
