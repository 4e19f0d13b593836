/*
 * Sets a group item's background from ItemInfo.background after the base class has taken the item.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

/**
 * Group item (itemType 1): the panel behind a group's children, which keep the group's screen and
 * lie on its cells themselves. It shows the group's background, a "#rrggbb" colour or a theme image.
 */
public class CustomizeItemGroupView extends CustomizeItemBaseView {

    public CustomizeItemGroupView(Context context) {
        super(context);
    }

    @Override
    public void setItemInfo(ItemInfo itemInfo) {
        super.setItemInfo(itemInfo);
        String background = itemInfo.background;
        // A null or empty value leaves the background as it is.
        if (background == null || background.length() == 0) {
            return;
        }
        // A leading # is read as a colour by Color.parseColor, which throws
        // IllegalArgumentException on text it cannot parse; any other value is loaded through
        // BitmapLoader.
        if (background.startsWith("#")) {
            setBackgroundColor(Color.parseColor(background));
        } else {
            setBackground(new BitmapDrawable(getResources(), BitmapLoader.loadBitmap(context, background)));
        }
    }
}
