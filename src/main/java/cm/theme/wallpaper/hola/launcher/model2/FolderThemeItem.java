/*
 * Holds a folder and the items loaded into it, and writes the folder row followed by one row per
 * child. The loader hands children in through onResult, and saveTo keeps that order.
 */
package cm.theme.wallpaper.hola.launcher.model2;

import android.content.ContentValues;

import cm.theme.wallpaper.hola.launcher.shortcut.LoadCallback;

import java.util.ArrayList;

public class FolderThemeItem extends ThemeItem implements LoadCallback {

    private String background;
    private ArrayList<ThemeItem> children = new ArrayList<ThemeItem>();

    public void setBackground(String bg) {
        this.background = bg;
    }

    @Override
    public String toString() {
        return "FolderThemeItem[ type:" + type + " title_color:" + titleColor + " title:" + title + "]";
    }

    @Override
    public void onResult(ThemeItem item) {
        children.add(item);

    }

    @Override
    public void saveTo(ThemeWriter writer, int screen_id,long parent) {
        ContentValues cv = toValues(writer);
        cv.put("itemType", 2);
        cv.put("screen", screen_id);
        cv.put("background", background);
        cv.put("parent", parent);
        // The id returned for the folder row becomes each child's parent. Every child is written
        // with container -102 and screen 0, whatever screen the folder itself is on.
        long folderId = writer.insert(cv, 1);
        for (int i = 0; i < children.size(); i++) {
            ThemeItem item = children.get(i);
            item.container = -102;
            item.saveTo(writer, 0,folderId);
        }
    }
}
