/*
 * Callback that receives the item picked in the app selector.
 */
package cm.theme.wallpaper.hola.launcher.view;

import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

public interface AppSelectListener {
    void onAppSelected(ItemInfo iteminfo);
}
