/*
 * Single-method callback that an owner implements to display the mode menu when show is called.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

/**
 * Shows the apps list's mode menu.
 */
public interface ModeMenuCallback {
    void show();
}
