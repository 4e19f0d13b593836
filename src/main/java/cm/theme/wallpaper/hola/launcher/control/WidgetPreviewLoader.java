/*
 * Holds only the SQLite helper for the widget-preview cache. The cache is one table keyed by
 * preview name and size, with each bitmap stored as a blob.
 */
package cm.theme.wallpaper.hola.launcher.control;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Loads widget previews for the widget picker; its previews are kept in CacheDb.
 */
public class WidgetPreviewLoader {

    /**
     * The preview cache database, opened once per process by AppState.
     */
    public static class CacheDb extends SQLiteOpenHelper {
        static final String DB_NAME = "widgetpreviews.db";

        public CacheDb(Context context) {
            // Uses no cursor factory and schema version 1. Raising the version makes
            // SQLiteOpenHelper call onUpgrade, which empties the table.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS makes the statement harmless when the table is already there. The
            // composite key allows one row per name and size pair, so the same name at two sizes
            // is two rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS shortcut_and_widget_previews "
                    + "(name TEXT NOT NULL, size TEXT NOT NULL, preview_bitmap BLOB, "
                    + "PRIMARY KEY (name, size))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade discards every cached preview but keeps the table and the schema that
            // onCreate made.
            db.execSQL("DELETE FROM shortcut_and_widget_previews");
        }
    }
}
