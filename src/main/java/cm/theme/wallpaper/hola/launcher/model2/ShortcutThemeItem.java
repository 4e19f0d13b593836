/*
 * Describes one app shortcut and writes it as a single item row with itemType 3. The row carries
 * the launch intent, component, background, download address and whether it is a system app.
 */
package cm.theme.wallpaper.hola.launcher.model2;

import android.content.ContentValues;

public class ShortcutThemeItem extends ThemeItem {

    private String intent, component;
    private boolean systemApp;
    private String background;
    private String downloadUrl;

    public void setSystemApp(boolean isSystem) {
        this.systemApp = isSystem;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setBackground(String bg) {
        this.background = bg;
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    @Override
    public String toString() {
        return "ShortcutThemeItem[ title:" + title + " background:" + background + " title_color:" + titleColor
                + " icon:" + icon + " component:" + component + " intent:" + intent + " isSystem:" + systemApp
                + " intent:" + intent + "]";
    }

    @Override
    public void saveTo(ThemeWriter writer, int screen_id,long parent) {
        ContentValues cv = toValues(writer);
        cv.put("itemType", 3);
        cv.put("screen", screen_id);
        cv.put("background", background);
        cv.put("intent", intent);
        cv.put("component", component);
        cv.put("isSystemApp", systemApp ? 1 : 0);
        // Fields never set stay null and are put as null values, which ContentValues accepts.
        cv.put("downloadUrl", downloadUrl);
        // Screen and parent come from the caller: a screen passes its own id and -1, while a
        // folder passes 0 and the folder row id.
        cv.put("parent", parent);
        writer.insert(cv, 1);

    }
}
