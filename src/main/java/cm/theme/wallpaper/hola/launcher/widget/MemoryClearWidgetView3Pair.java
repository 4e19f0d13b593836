package cm.theme.wallpaper.hola.launcher.widget;

public class MemoryClearWidgetView3Pair {
    final MemoryClearWidgetView3 owner;
    public int size;
    public int value;

    /**
     * Holds a value together with its size. The owner reference is stored but not read here.
     */
    public MemoryClearWidgetView3Pair(MemoryClearWidgetView3 memoryClearWidgetView3, int value, int size) {
        owner = memoryClearWidgetView3;
        this.value = value;
        this.size = size;
    }
}
