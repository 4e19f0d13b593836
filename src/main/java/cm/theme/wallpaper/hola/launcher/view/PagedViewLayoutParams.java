/*
 * Layout params for PagedView children with an extra isFullWidth flag, which starts false.
 */
package cm.theme.wallpaper.hola.launcher.view;

public class PagedViewLayoutParams extends android.view.ViewGroup.LayoutParams {

    public boolean isFullWidth;

    public PagedViewLayoutParams(int width, int height) {
        super(width, height);
        isFullWidth = false;
    }
}
