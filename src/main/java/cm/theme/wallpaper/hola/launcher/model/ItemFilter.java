/*
 * A single-method predicate over items, given the enclosing folder item, the item itself and a
 * component name.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ComponentName;

import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

/**
 * Picks items for LauncherModel.filterItems: parent is the folder holding info, or null.
 */
public interface ItemFilter {
    boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn);
}
