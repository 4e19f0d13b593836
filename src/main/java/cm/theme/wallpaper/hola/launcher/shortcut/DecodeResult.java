/*
 * Pairs a newly created PackThemeItem, exposed through getData, with a package-visible name field.
 */
package cm.theme.wallpaper.hola.launcher.shortcut;

import cm.theme.wallpaper.hola.launcher.model2.PackThemeItem;

public class DecodeResult {

    final PackThemeItem data = new PackThemeItem();

    String name;

    public PackThemeItem getData() {
        return data;
    }

}
