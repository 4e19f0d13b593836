/*
 * Holds a group, with its grid and background, plus the items loaded into it. saveTo writes the
 * group row before its children, in the order onResult received them.
 */
package cm.theme.wallpaper.hola.launcher.model2;

import android.content.ContentValues;

import cm.theme.wallpaper.hola.launcher.shortcut.LoadCallback;

import java.util.ArrayList;

public class GroupThemeItem extends ThemeItem implements LoadCallback {
    protected ArrayList<ThemeItem> children = new ArrayList<ThemeItem>();

    private String grid, background;

    public void setGrid(String grid) {
        this.grid = grid;
    }

    @Override
    public String toString() {
        return "GroupThemeItem[ title:" + title + " title_color:" + titleColor + " icon:" + icon + "]";
    }

    @Override
    public void onResult(ThemeItem item) {
        children.add(item);
    }

    public void setBackground(String bg) {
        this.background = bg;
    }

    @Override
    public void saveTo(ThemeWriter writer, int screen_id,long parent) {
        ContentValues cv = toValues(writer);
        cv.put("itemType", 1);
        cv.put("screen", screen_id);
        cv.put("background", background);
        cv.put("grid", grid);
        cv.put("parent", parent);
        // Children keep the group's screen and take the id returned here as their parent.
        // Container is set to -103 before each child's saveTo, because toValues copies container
        // at that moment.
        long groupId = writer.insert(cv, 1);
        for (int i = 0; i < children.size(); i++) {
            ThemeItem item = children.get(i);
            item.container = -103;
            item.saveTo(writer, screen_id,groupId);
        }
    }

}
