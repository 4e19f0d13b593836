/*
 * A text view that acts as both drag listener and drop target. It appears when a drag starts for
 * anything but an AppItem, shows the activated state while the finger is over it, and on a drop
 * hands the picked-up view to the launcher's remove dialog. It works only when registered with the
 * DragController in both roles: visibility comes from the listener calls, and hits come from the
 * target calls.
 */
package cm.theme.wallpaper.hola.launcher.view.drag;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.control.DragItemInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

/**
 * The "remove" bar shown at the top while an item is dragged. An item dropped on it goes back
 * to its cell, and the launcher asks whether to remove it.
 */
public class DeleteDropTarget extends TextView implements DropTarget, DragListener {
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDragStart(DragItemInfo d) {
        // an app of the all-apps grid is not on the home screen: nothing to remove
        setVisibility(d.dragInfo instanceof AppItem ? GONE : VISIBLE);
    }

    @Override
    public void onDragEnd() {
        setVisibility(GONE);
        setActivated(false);
    }

    @Override
    public void getHitRect(DragLayer layer, Rect out) {
        // When hidden it reports an empty rect, so findTarget never picks it, for example while an
        // AppItem is dragged.
        if (getVisibility() == VISIBLE) {
            layer.getViewRectRelativeToSelf(this, out);
        } else {
            out.setEmpty();
        }
    }

    @Override
    public void onDragOver(DragItemInfo d) {
        setActivated(true);
    }

    @Override
    public void onDragExit(DragItemInfo d) {
        setActivated(false);
    }

    @Override
    public boolean onDrop(DragItemInfo d) {
        // The context must be the Launcher activity; any other context makes this cast throw.
        Launcher launcher = (Launcher) getContext();
        View source = launcher.getDragController().getDragSource();
        if (source != null) {
            launcher.showRemoveDialog(source);
        }
        // Every drop is refused, so DragController animates the picture back to the source view.
        return false;
    }
}
