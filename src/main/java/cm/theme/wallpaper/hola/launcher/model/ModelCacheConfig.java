/*
 * ModelCache.add asks this filter for each activity; this base lets every one through.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ComponentName;

/**
 * Decides which activities the all-apps list shows; the base shows all.
 */
public class ModelCacheConfig {
    public boolean shouldShowApp(ComponentName app) {
        return true;
    }
}
