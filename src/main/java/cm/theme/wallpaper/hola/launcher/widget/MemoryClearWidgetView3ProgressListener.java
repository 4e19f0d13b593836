/*
 * Callback that receives the memory gauge fill as a whole percentage, taken from the sweep
 * animation's current value.
 */
package cm.theme.wallpaper.hola.launcher.widget;

public interface MemoryClearWidgetView3ProgressListener {
    void onProgress(int percent);
}
