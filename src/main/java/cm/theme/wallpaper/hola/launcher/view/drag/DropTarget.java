package cm.theme.wallpaper.hola.launcher.view.drag;

import android.graphics.Rect;

import cm.theme.wallpaper.hola.launcher.control.DragItemInfo;

/**
 * A place a dragged item can be dropped on.
 */
public interface DropTarget {
    /** The area this target takes, in drag layer coordinates. */
    void getHitRect(DragLayer layer, Rect out);

    void onDragOver(DragItemInfo d);

    void onDragExit(DragItemInfo d);

    /** Takes the item; returns false when it cannot go there, so it goes back where it was. */
    boolean onDrop(DragItemInfo d);
}
