/*
 * Holds the gauge's centre. onSizeChanged replaces it and onDraw reads it; owner is stored but not
 * read here.
 */
package cm.theme.wallpaper.hola.launcher.widget;

public class MemoryClearWidgetView2Point {
    final MemoryClearWidgetView2 owner;
    float x;
    float y;

    /**
     * Stores an x and y pair together with its owning MemoryClearWidgetView2.
     */
    public MemoryClearWidgetView2Point(MemoryClearWidgetView2 memoryClearWidgetView2, float x, float y) {
        owner = memoryClearWidgetView2;
        this.x = x;
        this.y = y;
    }
}
