/*
 * Keeps one shared cache holding an LRU map of bitmaps by string key, plus the theme item most
 * recently decoded from a file. loadFromPath opens the resolved file and hands it to ThemeDecoder.
 * When decoding yields a result, it replaces the current source, whose template mode getSourceName
 * then reports.
 */
package cm.theme.wallpaper.hola.launcher.shortcut;

import android.graphics.Bitmap;

import cm.theme.wallpaper.hola.launcher.model2.PackThemeItem;
import cm.theme.wallpaper.hola.launcher.provider.AdState;
import cm.theme.wallpaper.hola.launcher.utils.LruMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ImageCache {

    /**
     * The instance is created once, when ImageCacheHolder is first initialised.
     */
    public static ImageCache getInstance() {
        return ImageCacheHolder.instance;
    }

    private LruMap<String, Bitmap> cache = new LruMap<>();

    private PackThemeItem source;

    ImageCache() {
    }

    public LruMap<String, Bitmap> getCache() {
        // The map is recreated if it is null, so callers never receive null.
        if (cache == null) {
            cache = new LruMap<>();
        }
        return cache;
    }

    public PackThemeItem getSource() {
        return source;
    }

    public void loadFromPath(String path) {
        // This is recorded before decoding, so AdState gets the name of the source held until now,
        // or an empty string if there is none.
        AdState.currentSource = ImageCache.getInstance().getSourceName();
        ThemeDecoder decoder = new ThemeDecoder();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(BitmapLoader.resolvePath(path)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        DecodeResult result = decoder.decode(path, inputStream);
        // A null decode result leaves the previous source in place.
        if (result != null) {
            setSource(result.getData());
        }
    }

    public void setSource(PackThemeItem source) {
        this.source = source;
    }

    public String getSourceName() {
        return source != null ? source.getTemplateMode() : "";
    }
}
