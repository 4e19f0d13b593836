/*
 * Plain holder filled through the setters; the getters pick the title by system language and parse
 * the stored component string on every call.
 */
package cm.theme.wallpaper.hola.launcher.model.advert;

import android.content.ComponentName;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.AppUtils;

/**
 * An app recommended in the "more" screen, read from advertApp.json: its titles, component
 * ("package/class"), download URL and icon drawable name.
 */
public class AdvertApp {
    private String titleZh;
    private String titleEn;
    private String component;
    private String downUrl;
    private String iconRes;

    public void setTitleZh(String title) {
        titleZh = title;
    }

    public void setTitleEn(String title) {
        titleEn = title;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setDownUrl(String url) {
        downUrl = url;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    /** The Chinese title on a Chinese system, the English one elsewhere. */
    public String getTitle() {
        // Returns null when the matching title setter was never called.
        return AppUtils.isChinese() ? titleZh : titleEn;
    }

    public ComponentName getComponent() {
        // unflattenFromString expects "package/class", where a class starting with "." is relative
        // to the package; a string without "/" gives null, and so does getPackageName.
        return component == null ? null : ComponentName.unflattenFromString(component);
    }

    public String getPackageName() {
        ComponentName cn = getComponent();
        return cn == null ? null : cn.getPackageName();
    }

    public String getDownloadUrl() {
        return downUrl;
    }

    public String getIconUrl() {
        // Returns exactly what setIconRes stored.
        return iconRes;
    }
}
