/*
 * Holds a cell position and a span, 1x1 by default, for one CellLayout; copyTo copies the position
 * and span but not the layout.
 */
package cm.theme.wallpaper.hola.launcher.view;

/**
 * Where one item sits in a CellLayout: its cell and span.
 */
public class CellState {
    final CellLayout layout;
    int cellX;
    int cellY;
    int spanX = 1;
    int spanY = 1;

    public CellState(CellLayout layout) {
        this.layout = layout;
    }

    public void copyTo(CellState other) {
        other.cellX = cellX;
        other.cellY = cellY;
        other.spanX = spanX;
        other.spanY = spanY;
    }
}
