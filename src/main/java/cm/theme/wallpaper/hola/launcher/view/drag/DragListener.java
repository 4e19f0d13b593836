/*
 * Callback pair from DragController: onDragStart runs once the picture is shown, and onDragEnd
 * runs once the fly-back has started.
 */
package cm.theme.wallpaper.hola.launcher.view.drag;

import cm.theme.wallpaper.hola.launcher.control.DragItemInfo;

/**
 * Told when a drag starts and ends, e.g. to show the remove zone meanwhile.
 */
public interface DragListener {
    void onDragStart(DragItemInfo d);

    void onDragEnd();
}
