/*
 * An immutable integer point: x and y are final and set once in the constructor, and outside code
 * reads them only through the getters. The owner reference is stored but never read here.
 */
package cm.theme.wallpaper.hola.launcher.widget;

/**
 * A point of its owning DiamondPlayerLoadView, such as the ring's centre.
 */
public class PointPosition {
    final DiamondPlayerLoadView owner;
    private final int x;
    private final int y;

    public PointPosition(DiamondPlayerLoadView diamondPlayerLoadView, int x, int y) {
        owner = diamondPlayerLoadView;
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
