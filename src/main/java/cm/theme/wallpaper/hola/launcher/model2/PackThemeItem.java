/*
 * Holds the whole theme pack: its header settings, the ordered list of screens and an optional
 * root group. saveTo writes the header row first, then each screen with its items, then the root
 * group tree, all through one ThemeWriter so they share its id sequence. Screens must be added
 * through addScreen so that screenCount tracks the list size. The ad and deletion flags are only
 * held here for callers to read; saveTo does not write them.
 */
package cm.theme.wallpaper.hola.launcher.model2;

import android.content.ContentValues;

import java.util.ArrayList;

public class PackThemeItem {
    private String version, description, density, grid, background;
    private boolean hasHotseat;
    /**
     * Stays 0 until setType is called, and isValidType accepts only 1 or 2, so a pack whose type
     * was never set is not valid.
     */
    private int type = 0;
    private int hotseatHeight;
    private ArrayList<ScreenThemeItem> screens = new ArrayList<ScreenThemeItem>();
    public int hotseatCount = 3;
    /**
     * Null when the theme has no root group; in that case saveTo writes no group rows.
     */
    private GroupThemeItem rootGroup;
    private String templateModeValue = "";
    /** Number of theme screens, which is also the last screen id (ids are 1..n). */
    public int screenCount = 0;
    /** Ids of the screens added for ads. */
    public ArrayList<Long> ids = new ArrayList<Long>();
    private boolean disabled;
    private boolean adEntry = true;
    private int adMode;
    private boolean deletable = true;

    /**
     * Appends in order; the list index becomes the screen's screenRank when saving, so the first
     * screen added gets rank 0.
     */
    public void addScreen(ScreenThemeItem item) {
        screens.add(item);
        updateScreenCount();
    }

    /** A disabled theme gets no ad icons and no gift icon. */
    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** The theme takes ad icons and the gift icon; every theme does unless its reader says not. */
    public boolean hasAdEntry() {
        return adEntry;
    }

    public void setHasAdEntry(boolean adEntry) {
        this.adEntry = adEntry;
    }

    /** 1: ad entries come from the launcher database; else four ad icons on a new screen. */
    public int getAdMode() {
        return adMode;
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    /** False: items of removed apps stay on the workspace, marked as uninstalled. */
    public boolean canDeleteItems() {
        return deletable;
    }

    public void setCanDeleteItems(boolean deletable) {
        this.deletable = deletable;
    }

    /**
     * Returns the live list; adding through it bypasses updateScreenCount and leaves screenCount
     * behind.
     */
    public ArrayList<ScreenThemeItem> getScreens() {
        return screens;
    }

    public void setRootGroup(GroupThemeItem group) {
        this.rootGroup = group;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getTemplateMode() {
        return templateModeValue;
    }

    public void setTemplateMode(String templateMode) {
        this.templateModeValue = templateMode;
    }

    public void setHotseatHeight(int hotseatHeight) {
        this.hotseatHeight = hotseatHeight;
    }

    public boolean hasHotseat() {
        return hasHotseat;
    }

    public void setHasHotseat(boolean hasHotseat) {
        this.hasHotseat = hasHotseat;
    }

    public String getGrid() {
        return grid;
    }

    public void setGrid(String grid) {
        this.grid = grid;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public boolean isValidType() {
        return type == 1 || type == 2;
    }


    @Override
    public String toString() {
        return "PackThemeItem[ version:" + version + " description:" + description + " density:" + density
                + " templateMode:" + templateModeValue + " hasHotseat:" + hasHotseat
                + " hotseatHeight:" + hotseatHeight + " grid:" + grid + "]";
    }

    /**
     * addScreen calls this. saveTo reads screens.size() directly instead.
     */
    public void updateScreenCount() {
        screenCount = screens.size();
    }

    public void saveTo(ThemeWriter writer) {
        ContentValues values = new ContentValues();
        values.put("_id", 0L);
        values.put("version", version);
        values.put("description", description);
        values.put("density", density);
        values.put("templateMode", templateModeValue);
        values.put("version", version);
        values.put("grid", grid);
        values.put("hashotseat", (hasHotseat ? 1 : 0));
        values.put("hotseatHeight", hotseatHeight);
        values.put("background", background);
        values.put("hotseatcount", hotseatCount);
        values.put("type", type);
        // The screen column holds the number of screens, for example 3 after three addScreen
        // calls.
        values.put("screen", screens.size());
        // Screens are written only when the header insert does not return -1; the root group below
        // is written either way.
        long id = writer.insert(values, 2);
        if (id != -1) {
            for (int i = 0; i < screens.size(); i++) {
                ScreenThemeItem item = screens.get(i);
                // Position i is the rank. A list holding screens with screenId 4 then 1 writes
                // ranks 0 and 1, with _id values 5 and 2.
                item.saveTo(writer, i);
            }
        }
        if (rootGroup != null) {
            // The container must be set before saveTo because toValues copies it into the row. The
            // root group sits on screen 0 with parent -1.
            rootGroup.container = -101;
            rootGroup.saveTo(writer, 0,-1L);
        }

    }

}
