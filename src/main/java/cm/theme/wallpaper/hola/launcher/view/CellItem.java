/*
 * Holds a snapshot of one item's grid placement (cell, span, container and screen ids) next to the
 * view that shows it, copied from an ItemInfo at construction and printable for debugging.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

public final class CellItem {
	public long containerId;
	public long screenId;
	public int x;
	public int y;
	public int spanX;
	public int spanY;
	public View view;

    public CellItem(View view, ItemInfo itemInfo) {
        this.x = -1;
        this.y = -1;
        this.view = view;
        this.x = itemInfo.cellX;
        this.y = itemInfo.cellY;
        this.spanX = itemInfo.spanX;
        this.spanY = itemInfo.spanY;
        this.containerId = itemInfo.container;
        this.screenId = itemInfo.screenId;
    }

    @Override
    public String toString() {
        // Yields e.g. "Cell[view=class android.widget.TextView, x=2, y=3]", and a null view prints
        // as "null" instead of its class.
        StringBuilder append = new StringBuilder().append("Cell[view=");
        Object cls = this.view == null ? "null" : this.view.getClass();
        return append.append(cls).append(", x=").append(this.x).append(", y=").append(this.y).append("]").toString();
    }
}
