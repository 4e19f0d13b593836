/*
 * Base for the theme items: it holds the placement and display fields shared by shortcuts,
 * folders, groups and custom views. toValues turns these fields into a row, which subclasses
 * extend with their own columns before inserting. Parents set container on a child just before
 * calling its saveTo.
 */
package cm.theme.wallpaper.hola.launcher.model2;

import android.content.ContentValues;

public abstract class ThemeItem {


    protected String title, icon, titleColor;
    protected int type,cellX,cellY;
    /**
     * A new item covers one cell in each direction until setSpanX or setSpanY changes it.
     */
    protected int spanX = 1;
    protected int spanY = 1;
    protected long appId = -1;
    /**
     * Stays -100 unless a parent overwrites it before saving; folders, groups and the pack's root
     * group set -102, -103 and -101.
     */
    public int container = -100;
    public String className;

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String color) {
        this.titleColor = color;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCellX(int cellX) {
        this.cellX = cellX;
    }

    public void setCellY(int cellY) {
        this.cellY = cellY;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }

    protected ContentValues toValues(ThemeWriter writer) {
        ContentValues cvs = new ContentValues();
        // Each call consumes one id from the writer, so the id is taken at save time, not at
        // creation.
        cvs.put("_id", writer.nextId());
        cvs.put("title", title);
        cvs.put("icon", this.icon);
        cvs.put("titleColor", this.titleColor);
        cvs.put("type", this.type);
        cvs.put("appId", appId);
        cvs.put("cellX", this.cellX);
        cvs.put("cellY", this.cellY);
        cvs.put("spanX", this.spanX);
        cvs.put("spanY", this.spanY);
        cvs.put("className", this.className);
        cvs.put("container", this.container);
        return cvs;
    }

    /**
     * Writes nothing; each subclass shown overrides it.
     */
    public void saveTo(ThemeWriter writer, int screen_id,long parent) {

    }

}
