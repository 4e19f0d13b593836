package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;

/**
 * Plain holder of a launch item's cell, container, intent, id, type and horizontal span.
 */
class LaunchItemInfo {
    int cellX;
    int cellY;
    long containerId;
    Intent intent;
    long itemId;
    int itemType;
    int spanX;
}
