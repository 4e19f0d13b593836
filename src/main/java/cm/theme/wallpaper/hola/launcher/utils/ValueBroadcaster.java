/*
 * Keeps only the last value passed to setValue, overwriting the one before.
 */
package cm.theme.wallpaper.hola.launcher.utils;

/** Holds the latest value published by its owner, such as the count of ad screens. */
public class ValueBroadcaster<T> {

    private T value;

    public void setValue(T value) {
        this.value = value;
    }
}
