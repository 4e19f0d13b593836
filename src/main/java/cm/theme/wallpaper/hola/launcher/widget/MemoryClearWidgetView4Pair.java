package cm.theme.wallpaper.hola.launcher.widget;

public class MemoryClearWidgetView4Pair {
    final MemoryClearWidgetView4 owner;
    int size;
    int value;

    /**
     * Holds a value together with its size. The owner reference is stored but not read here.
     */
    public MemoryClearWidgetView4Pair(MemoryClearWidgetView4 memoryClearWidgetView4, int value, int size) {
        owner = memoryClearWidgetView4;
        this.value = value;
        this.size = size;
    }
}
