/*
 * Wraps one CellLayout, one row high, as the dock and accepts drops on it. setup must run before a
 * visible dock gets a drop, because onDrop hands the drop and the dock's layout to the workspace.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cm.theme.wallpaper.hola.launcher.control.DragItemInfo;
import cm.theme.wallpaper.hola.launcher.view.drag.DragLayer;
import cm.theme.wallpaper.hola.launcher.view.drag.DropTarget;

/**
 * The dock under the pages: one row of cells whose items stay on every page. A dock item's
 * order in the row is stored as its screen id.
 */
public class Hotseat extends FrameLayout implements DropTarget {
    final CellLayout content;
    Workspace workspace;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new CellLayout(context);
        // Three columns until setup sets the real count.
        content.setGridSize(3, 1);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setup(Workspace workspace, int count) {
        this.workspace = workspace;
        content.setGridSize(count, 1);
    }

    public CellLayout getLayout() {
        return content;
    }

    /** The order of the cell in the dock, which is its column. */
    public int getOrderInHotseat(int x, int y) {
        // The row is ignored; in a one-row grid the column alone orders the items.
        return x;
    }

    @Override
    public void getHitRect(DragLayer layer, Rect out) {
        layer.getDescendantRectRelativeToSelf(this, out);
    }

    @Override
    public boolean onDrop(DragItemInfo d) {
        // A hidden dock refuses drops, and the && keeps the workspace from being called then.
        return getVisibility() == VISIBLE && workspace.dropOnLayout(content, -101L, -1L, d);
    }
}
