/*
 * Receives the rows: nextId supplies item ids and insert stores one row.
 */
package cm.theme.wallpaper.hola.launcher.model2;

import android.content.ContentValues;

public interface ThemeWriter {
    public long nextId();

    public long insert(ContentValues values, int type);

}
