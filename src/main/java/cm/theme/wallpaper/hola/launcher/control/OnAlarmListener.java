/*
 * An Alarm calls this single method and passes itself, so one listener can tell several alarms
 * apart.
 */
package cm.theme.wallpaper.hola.launcher.control;

import cm.theme.wallpaper.hola.launcher.utils.Alarm;

/**
 * Told when an Alarm goes off, e.g. after an item has hovered over a folder.
 */
public interface OnAlarmListener {
    void onAlarm(Alarm alarm);
}
