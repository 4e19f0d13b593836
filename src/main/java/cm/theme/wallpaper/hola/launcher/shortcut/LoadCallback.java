/*
 * Single-method callback interface that receives a ThemeItem through onResult.
 */
package cm.theme.wallpaper.hola.launcher.shortcut;

import cm.theme.wallpaper.hola.launcher.model2.ThemeItem;

public interface LoadCallback {

    public void onResult(ThemeItem theme);

}
