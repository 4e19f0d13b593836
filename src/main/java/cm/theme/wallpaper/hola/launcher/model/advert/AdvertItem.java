/*
 * Plain holder for one grid entry: the setters store the package, label, icon and launch intent,
 * and the getters return them unchanged.
 */
package cm.theme.wallpaper.hola.launcher.model.advert;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An installed app shown in the "more" screen's grid.
 */
public class AdvertItem {
    private String packageName;
    private String appName;
    private Drawable icon;
    private Intent intent;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Reads the field that setAppName fills; there is no separate title field.
     */
    public String getTitle() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
