/*
 * Stores a single object reference that callers set and read back; each setTag call replaces the
 * previous one.
 */
package cm.theme.wallpaper.hola.launcher.utils;

/** Holds an outline bitmap shared by a cell's fade animations; null once it is released. */
public class BitmapHolder {

    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
