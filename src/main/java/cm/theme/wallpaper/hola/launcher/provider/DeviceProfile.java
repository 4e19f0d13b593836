/*
 * Holds the display sizes and workspace grid sizes. updateFromConfiguration recomputes them from
 * raw pixel sizes, the resource density and the current theme in ImageCache, then pushes the
 * profile to every registered AppStateListener. A listener added later receives the current values
 * at once, so it does not matter whether it registers before or after an update.
 */
package cm.theme.wallpaper.hola.launcher.provider;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

import cm.theme.wallpaper.hola.launcher.model2.PackThemeItem;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;

/**
 * Sizes of the screen and of the workspace grid. The grid comes from the current theme ("cols,rows",
 * see gridUnits); without a theme it is 4 x 4 cells.
 */
public class DeviceProfile {

    /** Grid of 4 x 4 cells in quarter-cell units. */
    private static final float DEFAULT_GRID = 16;
    /** Top margin of a folder's preview inside its cell, in dp. */
    private static final float PREVIEW_TOP_DP = 4;

    /**
     * Counts quarter cells by default, so 16 means 4 cells. A valid theme grid overwrites both
     * values, and an invalid or absent grid leaves whatever the previous update set.
     */
    public float numColumns = DEFAULT_GRID;
    public float numRows = DEFAULT_GRID;
    public int widthPx;
    public int heightPx;
    public int realWidthPx;
    public int realHeightPx;
    /** Available width and height in dp. */
    public float widthDpi;
    public float heightDpi;
    public int iconSize;
    public int iconSizePx;
    public float previewTop;

    private final ArrayList<AppStateListener> listeners = new ArrayList<AppStateListener>();

    public void updateFromConfiguration(Context context, Resources res, int realWidth, int realHeight,
                                        int width, int height) {
        float density = res.getDisplayMetrics().density;
        realWidthPx = realWidth;
        realHeightPx = realHeight;
        widthPx = width;
        heightPx = height;
        // Dividing by density converts px to dp; for example, 1080 px at density 3 gives 360 dp.
        widthDpi = width / density;
        heightDpi = height / density;
        iconSizePx = res.getDimensionPixelSize(android.R.dimen.app_icon_size);
        iconSize = iconSizePx;
        previewTop = PREVIEW_TOP_DP * density;
        PackThemeItem theme = ImageCache.getInstance().getSource();
        String grid = theme == null ? null : theme.getGrid();
        // Only text of the form "digits,digits", such as "4,5", is applied. A null theme, an empty
        // grid or any other text skips the grid update entirely.
        if (grid != null && grid.matches("\\d+,\\d+")) {
            String[] parts = grid.split(",");
            numColumns = gridUnits(Integer.parseInt(parts[0]), theme);
            numRows = gridUnits(Integer.parseInt(parts[1]), theme);
        }
        // Iterates over a copy, so a listener that registers another listener during the callback
        // does not cause a ConcurrentModificationException.
        for (AppStateListener l : new ArrayList<AppStateListener>(listeners)) {
            l.onProfileUpdated(this);
        }
    }

    /**
     * A theme value of 16 or more counts quarter cells, a smaller one whole cells; the profile
     * counts whole cells for a tablet theme (type 1 or 2) and quarter cells for the others, as
     * the folders' capacity reads it.
     */
    private static float gridUnits(int value, PackThemeItem theme) {
        // For example, 20 becomes 5 cells and 4 stays 4. When theme.isValidType() is false, 5
        // cells become 20 quarter cells.
        int cells = value >= 16 ? value / 4 : value;
        return theme.isValidType() ? cells : cells * 4;
    }

    /** Adds the listener and tells it the current sizes at once. */
    public void addListener(AppStateListener listener) {
        // A listener that is already registered is not added twice, but the call below still
        // notifies it again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listener.onProfileUpdated(this);
    }
}
