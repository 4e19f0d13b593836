/*
 * Describes one custom-view entry of a theme and writes it as a single item row. The row holds the
 * shared fields from ThemeItem plus itemType 4, the component, the resource directory, and the
 * screen and parent the caller passed.
 */
package cm.theme.wallpaper.hola.launcher.model2;

import android.content.ContentValues;

public class CustomViewThemeItem extends ThemeItem {

    private String component, resourceDir;
    private boolean enabled;

    public void setComponent(String component){
        this.component = component;
    }

    public void setResourceDir(String resourceDir){
        this.resourceDir = resourceDir;
    }

    public void setEnabled(boolean enable){
        this.enabled = enable;
    }

    @Override
    public String toString() {
        return "CustomViewTheme[ title:" + this.title + "icon:" + this.icon + " component:" + this.component +
                " appId:" + this.appId + " type:" + this.type + " resourceDir:" + this.resourceDir + "]";
    }

    @Override
    public void saveTo(ThemeWriter writer, int screen_id, long parent) {
        // toValues draws a fresh _id from the writer, so each saveTo call gives this item a new
        // row id.
        ContentValues cv = toValues(writer);
        cv.put("itemType", 4);
        cv.put("component", component);
        cv.put("resourceDir", resourceDir);
        cv.put("screen", screen_id);
        cv.put("parent", parent);
        writer.insert(cv, 1);
    }

}
