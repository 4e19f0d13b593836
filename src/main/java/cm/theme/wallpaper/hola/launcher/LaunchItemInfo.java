package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;

/**
 * Plain holder of a launch item's cell, container, screen, intent, id, type and horizontal span.
 */
class LaunchItemInfo {
    int cellX;
    int cellY;
    long containerId;
    Intent intent;
    long itemId;
    long screen;
    int itemType;
    int spanX;
}
