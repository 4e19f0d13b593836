/*
 * Callback that receives memory usage as an angle; the shown callers scale used against total
 * memory onto 180.
 */
package cm.theme.wallpaper.hola.launcher.widget;

public interface ProgressAngleListener {
    void onProgress(float angle);
}
