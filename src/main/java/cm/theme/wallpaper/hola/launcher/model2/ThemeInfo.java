/*
 * Carries one entry of the downloadable theme list as parsed from the list JSON: title, version,
 * md5, description, mode, download address and screenshot addresses. It also has a selected flag
 * that starts false and changes only through setSelected.
 */
package cm.theme.wallpaper.hola.launcher.model2;

public class ThemeInfo {

    private String title;
    private String version;
    private String md5;
    private String description;
    private String mode;
    private String download;
    /**
     * Null until set; the parser leaves it null when an entry has no screenshots key.
     */
    private String[] screenshots;
    private boolean selected = false;

    public String[] getScreenshots() {
        return screenshots;
    }

    public String getDescription() {
        return description;
    }

    public String getMode() {
        return mode;
    }

    public String getDownload() {
        return download;
    }


    /**
     * Returns the stored md5 in lower case, so "AB12" becomes "ab12". If md5 was never set, the
     * call throws NullPointerException.
     */
    public String getMd5Lowercase() { return md5.toLowerCase(); }

    public boolean isSelected() {
        return selected;
    }

    public void setScreenshots(String[] screenshots) {
        this.screenshots = screenshots;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }


}
