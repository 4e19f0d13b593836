/*
 * The contract DragController uses to hit-test and notify targets. The hover callbacks default to
 * doing nothing, so a simple target implements only getHitRect and onDrop.
 */
package cm.theme.wallpaper.hola.launcher.view.drag;

import android.graphics.Rect;

import cm.theme.wallpaper.hola.launcher.control.DragItemInfo;

/**
 * A place a dragged item can be dropped on.
 */
public interface DropTarget {
    /** The area this target takes, in drag layer coordinates. */
    void getHitRect(DragLayer layer, Rect out);

    /** The item is over this target; a target that shows nothing then leaves this as it is. */
    default void onDragOver(DragItemInfo d) {
    }

    /**
     * Called when the finger leaves the target, and once more if the drag ends while over it.
     */
    default void onDragExit(DragItemInfo d) {
    }

    /** Takes the item; returns false when it cannot go there, so it goes back where it was. */
    boolean onDrop(DragItemInfo d);
}
