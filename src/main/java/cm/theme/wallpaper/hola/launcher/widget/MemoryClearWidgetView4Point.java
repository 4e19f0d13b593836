/*
 * An integer point with package-private, non-final x and y that same-package code may change; each
 * instance keeps the MemoryClearWidgetView4 it was made for.
 */
package cm.theme.wallpaper.hola.launcher.widget;

public class MemoryClearWidgetView4Point {
    final MemoryClearWidgetView4 owner;
    int y;
    int x;

    /**
     * Holds an x and y position. The owner reference is stored but not read here.
     */
    public MemoryClearWidgetView4Point(MemoryClearWidgetView4 memoryClearWidgetView4, int x, int y) {
        owner = memoryClearWidgetView4;
        this.x = x;
        this.y = y;
    }
}
