/*
 * Callback taking an int index and returning nothing.
 */
package cm.theme.wallpaper.hola.launcher.view;

/**
 * Told by CoverflowView which list entry is in the center.
 */
public interface PositionListener {
    void onPositionChanged(int position);
}
