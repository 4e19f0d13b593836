/*
 * A plain mutable record that a drag passes to its drop target. It has no logic, and the receiver
 * reads its public fields directly.
 */
package cm.theme.wallpaper.hola.launcher.control;

import cm.theme.wallpaper.hola.launcher.view.drag.DragView;

/**
 * What a drop hands to its target: the dragged item, its floating view and what to run once the
 * drop has settled.
 */
public class DragItemInfo {
    public Object dragInfo;
    public DragView dragView;
    public Runnable onCompleteRunnable;
    /** Drop point in drag layer coordinates. */
    public int x;
    public int y;
}
