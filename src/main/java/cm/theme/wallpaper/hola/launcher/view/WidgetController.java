/*
 * Callback with one boolean flag and no return value.
 */
package cm.theme.wallpaper.hola.launcher.view;

/**
 * A widget that refreshes its content; update(true) forces the refresh.
 */
public interface WidgetController {
    void update(boolean force);
}
