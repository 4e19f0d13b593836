/*
 * Callback taking the tile that was held.
 */
package cm.theme.wallpaper.hola.launcher.view;

/**
 * Told when a widget picker tile has been held down briefly.
 */
public interface ShortPressListener {
    void onShortPress(PagedViewWidget widget);
}
