/*
 * Bundles one widget's id, data, span, size limits and preview loader, with a list for its
 * generated preview bitmaps.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.graphics.Bitmap;

import cm.theme.wallpaper.hola.launcher.control.WidgetPreviewLoader;

import java.util.ArrayList;

class WidgetPreviewItem{
	public int widgetId;
    public ArrayList<Object> data;
    public ArrayList<Bitmap> bitmaps;
    public int spanX;
    public int spanY;
    public WidgetSizeSpec minSize;
    public WidgetSizeSpec maxSize;
    public WidgetPreviewLoader previewLoader;

    public WidgetPreviewItem(int widgetId, ArrayList<Object> data, int spanX, int spanY, WidgetSizeSpec minSize, WidgetSizeSpec maxSize, WidgetPreviewLoader previewLoader) {
        this.widgetId = widgetId;
        // The caller's list is kept by reference, so later changes to it show here.
        this.data = data;
        this.bitmaps = new ArrayList<Bitmap>();
        this.spanX = spanX;
        this.spanY = spanY;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.previewLoader = previewLoader;
    }

    /**
     * Empties the list only; the Bitmap objects themselves are not recycled here.
     */
    public void clearBitmaps(boolean match) {
        if (this.bitmaps != null) {
            this.bitmaps.clear();
        }
    }
}
