/*
 * Callback a settings row runs when tapped; callers here pass null.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

public interface ActionCallback {
    void onAction(Object param);
}
