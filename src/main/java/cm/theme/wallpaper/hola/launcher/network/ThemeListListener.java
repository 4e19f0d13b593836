/*
 * Callback for a theme list load: onLoaded receives the parsed entries, or onError is called on
 * failure.
 */
package cm.theme.wallpaper.hola.launcher.network;

import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;

import java.util.List;

public interface ThemeListListener {
    public void onLoaded(List<ThemeInfo> items);

    public void onError();
}
