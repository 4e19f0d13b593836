/*
 * Uses LinkedHashMap's access order together with removeEldestEntry to hold at most maxSize
 * entries.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most maxSize entries and drops the least recently used one when it grows
 * past that.
 */
public class LruMap<K, V> extends LinkedHashMap<K, V> {

    private static final int DEFAULT_MAX_SIZE = 128;
    private final int maxSize;

    public LruMap() {
        this(DEFAULT_MAX_SIZE);
    }

    public LruMap(int maxSize) {
        // Access order true moves an entry to the end on each get or put, so the eldest entry is
        // the least recently used. For example, with maxSize 2: put a, put b, get a, put c removes
        // b.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // This is called after each insertion. Returning true removes exactly one eldest entry, so
        // the size never stays above maxSize.
        return size() > maxSize;
    }
}
