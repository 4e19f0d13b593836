/*
 * Builds the viewer's pages on demand. instantiateItem creates a new UrlTouchImageView for a
 * position, gives it the shared tap listener, starts its thumbnail-then-picture load and adds it
 * to the pager; destroyItem removes it again. The page view itself is the key object returned to
 * the pager, which is what isViewFromObject compares against.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/** One UrlTouchImageView page for each image, its thumbnail shown until the picture loads. */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<ImageItem> items;
    private final DisplayImageOptions options;
    private ImageTouchListener tapListener;

    public ImagePagerAdapter(Context context, List<ImageItem> items, DisplayImageOptions options) {
        this.context = context;
        // The list reference is kept as given, and getCount reads its size on each call, so a
        // changed list needs notifyDataSetChanged.
        this.items = items;
        this.options = options;
    }

    /**
     * Only pages built after this call get the listener, because each page receives it once in
     * instantiateItem.
     */
    public void setOnImageTapListener(ImageTouchListener listener) {
        tapListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView page = new UrlTouchImageView(context);
        page.image.setOnImageTapListener(tapListener);
        ImageItem item = items.get(position);
        page.setUrl(item.getThumbUrl(), item.getImageUrl(), options);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
