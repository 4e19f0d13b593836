/*
 * A mutable integer point whose public x and y can be moved after construction; each instance
 * keeps the MemoryClearWidgetView3 it was made for.
 */
package cm.theme.wallpaper.hola.launcher.widget;

public class MemoryClearWidgetView3Point {
    final MemoryClearWidgetView3 owner;
    public int y;
    public int x;

    /**
     * Holds an x and y position. The owner reference is stored but not read here.
     */
    public MemoryClearWidgetView3Point(MemoryClearWidgetView3 memoryClearWidgetView3, int x, int y) {
        owner = memoryClearWidgetView3;
        this.x = x;
        this.y = y;
    }
}
