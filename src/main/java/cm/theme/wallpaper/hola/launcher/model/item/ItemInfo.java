/*
 * Carries the fields every item shares and moves them between the favorites table and memory.
 * onAddToDatabase writes the columns, readPosition reads back the placement, and
 * updateValuesWithCoordinates adds the cell. Some model fields have view-side twins
 * (type/viewType, titleColor/textColor, sourceId/subType) that only joinViewFields keeps in step,
 * so it must run after those model fields change; copyFrom and onAddToDatabase both call it.
 */
package cm.theme.wallpaper.hola.launcher.model.item;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.compat.ProfileHelper;

/**
 * Base of every launcher item: where it lies (container, screen, cell, span), what it shows, and
 * the theme fields of its row in the favorites table.
 */
public class ItemInfo {
    /** Row id; -1 until the item is stored. */
    public long id = -1;
    /** 1 group, 2 folder, 3 shortcut, 4 widget, 5 app. */
    public int itemType;
    /** -100 desktop, -101 hotseat, -102 in a folder, -103 in a group, -1 not stored. */
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    /** Id of the folder or group holding the item, or -1. */
    public int parent = -1;
    public CharSequence title;
    /** View style (1001-1011, 1101 ad), column type; the views read it as viewType. */
    public int type;
    public int viewType;
    /** "#rrggbb", column titleColor; the views read it as textColor. */
    public String titleColor;
    public String textColor;
    /** Column appId (system-app code, 1311 gift); the views read it as subType. */
    public int sourceId = -1;
    public int subType;
    public ComponentName componentName;
    public UserHandleCompat user;
    public String downloadUrl;
    /** Theme image path, column icon. */
    public String iconPath;
    public String background;
    /** View class of the item, column className. */
    public String viewClassName;

    public ItemInfo() {
        // Every new item belongs to the current user unless a caller changes it.
        user = UserHandleCompat.myUserHandle();
    }

    public Intent getIntent() {
        return null;
    }

    /** The string ChangeIconActive matches against getIntent().toString(). */
    public String getClassName() {
        // String.valueOf turns a null intent into "null", so all items without an intent give that
        // same string.
        return String.valueOf(getIntent());
    }

    /** Copies the place and the theme fields of an ad entry. */
    public void copyFrom(ItemInfo info) {
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        parent = info.parent;
        type = info.type;
        titleColor = info.titleColor;
        sourceId = info.sourceId;
        iconPath = info.iconPath;
        background = info.background;
        // A null title in the source leaves this item's own title in place.
        if (info.title != null) {
            title = info.title;
        }
        joinViewFields();
    }

    /** Gives the view-side names the values the model stores. */
    public void joinViewFields() {
        viewType = type;
        textColor = titleColor;
        subType = sourceId;
    }

    /** Puts the columns of this item, except _id and the cell, into values. */
    public void onAddToDatabase(Context context, ContentValues values) {
        // Runs first so the view-side twins match the values being written.
        joinViewFields();
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("parent", parent);
        values.put("type", type);
        values.put("titleColor", titleColor);
        values.put("appId", sourceId);
        values.put("icon", iconPath);
        values.put("background", background);
        values.put("className", viewClassName);
        values.put("downloadUrl", downloadUrl);
        // Stored as a plain string, so any styling in the CharSequence is lost.
        values.put("title", title == null ? null : title.toString());
        // Written only when set; AppInfo then writes its intent's component when this one is
        // unset.
        if (componentName != null) {
            values.put("component", componentName.flattenToString());
        }
        // profileId needs both a user and a context; when either is null the column is left out.
        if (user != null && context != null) {
            values.put("profileId", ProfileHelper.getInstance(context)
                   .getSerialNumberForUser(user));
        }
    }

    /** Reads where the item lies from a favorites row: container, screen, cell and span. */
    public void readPosition(Cursor c) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing; id, type
        // and the theme fields are not read here.
        container = c.getLong(c.getColumnIndexOrThrow("container"));
        screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
        cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
        cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
        spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
        spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
    }

    /**
     * Only fills values; the parameters hide the fields, so the item's own cellX and cellY stay
     * unchanged.
     */
    public void updateValuesWithCoordinates(ContentValues values, int cellX, int cellY) {
        values.put("cellX", cellX);
        values.put("cellY", cellY);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container="
                + container + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY
                + " spanX=" + spanX + " spanY=" + spanY + " parent=" + parent + " title=" + title
                + " user=" + user + ")";
    }
}
