package cm.theme.wallpaper.hola.launcher.model;

import android.graphics.Bitmap;

/**
 * Holds an icon together with a title and a summary.
 */
class IconLabelInfo {
    /**
     * No constructor sets these fields, so each stays null until assigned.
     */
    public Bitmap icon;
    public CharSequence title;
    public CharSequence summary;
}
