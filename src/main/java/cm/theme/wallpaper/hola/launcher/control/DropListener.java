package cm.theme.wallpaper.hola.launcher.control;

import cm.theme.wallpaper.hola.launcher.utils.AnimationDelayer;

/**
 * Told when an AnimationDelayer's alarm goes off, e.g. after an item has hovered over a folder.
 */
public interface DropListener {
    void onAlarm(AnimationDelayer alarm);
}
