/*
 * Content provider over one SQLite database, opened through DatabaseHelper. It parses each URI
 * into a table name and an optional row id and runs the matching query, insert, update or delete.
 * It also keeps an in-memory ceiling of favorites ids, read from the table on first use, so new
 * item ids can be handed out without a query. At creation it registers itself with AppState.
 * LoaderTask uses that instance to compare the stored theme header, wipe the tables and receive a
 * new theme through the ThemeWriter methods.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import cm.theme.wallpaper.hola.launcher.model2.ThemeWriter;

import java.util.List;

/**
 * The launcher database: favorites (every workspace, hotseat, folder and group item),
 * workspaceScreens (screen order) and theme (the header of the theme written into it). URIs are
 * content://&lt;package&gt;.settings/&lt;table&gt;[/&lt;id&gt;][?notify=true|false]. As a ThemeWriter it
 * takes PackThemeItem.saveTo: type 1 items, 2 the theme header, 3 screens.
 */
public class LauncherProvider extends ContentProvider implements ThemeWriter {
    static final String DB_NAME = "launcher.db";
    static final String THEME_TABLE = "theme";
    private DatabaseHelper helper;
    /**
     * Highest favorites id known; -1 means it has not been read from the database yet. Every
     * change happens under this object's monitor.
     */
    private long maxItemId = -1;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        // Makes this instance reachable through AppState.getProvider, which LoaderTask needs
        // before it can check or write a theme.
        AppState.setProvider(this);
        return true;
    }

    /** Table name, and "_id=?" with the id when the URI names one row. */
    private static String[] parse(Uri uri, String where) {
        // Example: favorites/42 with where itemType=1 gives table favorites, selection _id=? AND
        // (itemType=1) and id 42. The caller's clause is parenthesized so an OR inside it cannot
        // escape the id test. Segments after the second are ignored.
        List<String> seg = uri.getPathSegments();
        if (seg.size() == 1) {
            return new String[] {seg.get(0), where, null};
        }
        String idWhere = "_id=?";
        return new String[] {seg.get(0), TextUtils.isEmpty(where) ? idWhere
                : idWhere + " AND (" + where + ")", seg.get(1)};
    }

    private static String[] withId(String[] args, String id) {
        if (id == null) {
            return args;
        }
        // The id goes first because its placeholder comes first in the selection that parse built;
        // args {5} with id 42 become {42, 5}.
        String[] all = new String[1 + (args == null ? 0 : args.length)];
        all[0] = id;
        if (args != null) {
            System.arraycopy(args, 0, all, 1, args.length);
        }
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args,
            String sortOrder) {
        String[] t = parse(uri, selection);
        Cursor c = helper.getReadableDatabase().query(t[0], projection, t[1], withId(args, t[2]),
                null, null, sortOrder);
        // Registers the cursor for change notifications on this URI, which the notify helper sends
        // after writes that ask for them.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = parse(uri, null)[0];
        long id = helper.getWritableDatabase().insert(table, null, values);
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null result with no
        // notification.
        if (id < 0) {
            return null;
        }
        // Only favorites ids feed the ceiling, so generateNewItemId stays above rows inserted
        // directly through a URI.
        if ("favorites".equals(table)) {
            synchronized (this) {
                maxItemId = Math.max(getMaxItemId(), id);
            }
        }
        notify(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String[] t = parse(uri, selection);
        int count = helper.getWritableDatabase().delete(t[0], t[1], withId(args, t[2]));
        // No notification is sent when no row was touched; update follows the same rule.
        if (count > 0) {
            notify(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String[] t = parse(uri, selection);
        int count = helper.getWritableDatabase().update(t[0], values, t[1], withId(args, t[2]));
        if (count > 0) {
            notify(uri);
        }
        return count;
    }

    /** Observers hear of a change only when the URI says notify=true. */
    private void notify(Uri uri) {
        if ("true".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /** The largest item id stored or handed out. */
    public synchronized long getMaxItemId() {
        // Read from the table only while the cached value is negative; after that, insert,
        // generateNewItemId and clearAll keep it current.
        if (maxItemId < 0) {
            Cursor c = helper.getReadableDatabase().rawQuery("SELECT MAX(_id) FROM favorites", null);
            try {
                maxItemId = c.moveToFirst() ? c.getLong(0) : 0;
            } finally {
                c.close();
            }
        }
        return maxItemId;
    }

    public synchronized long generateNewItemId() {
        // Advances the ceiling without inserting. With 41 stored, the call returns 42 and the next
        // returns 43, so a handed-out id is not given again even if it is never written.
        maxItemId = getMaxItemId() + 1;
        return maxItemId;
    }

    /**
     * Ids above 1000 may be a theme code (appId) rather than a row id: such an id is mapped to the
     * row that carries it as appId, when no row has it as _id.
     */
    public long resolveItemId(long id) {
        // The _id lookup wins. Only when it finds nothing is the same number matched against
        // appId, and with neither match the id comes back unchanged. Example: 5003 with no such
        // _id but a row with _id 7 and appId 5003 resolves to 7.
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] arg = {String.valueOf(id)};
        Cursor c = db.query("favorites", new String[] {"_id"}, "_id=?", arg, null, null, null);
        try {
            if (c.moveToFirst()) {
                return id;
            }
        } finally {
            c.close();
        }
        c = db.query("favorites", new String[] {"_id"}, "appId=?", arg, null, null, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : id;
        } finally {
            c.close();
        }
    }

    /** templateMode of the theme written into the database, or null when none is. */
    public String getStoredTheme() {
        // Reads templateMode from the first row returned; an empty table gives null, which
        // LoaderTask treats as a changed theme.
        Cursor c = helper.getReadableDatabase().query(THEME_TABLE, new String[] {"templateMode"},
                null, null, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** Empties all tables, before another theme is written. */
    public void clearAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("favorites", null, null);
        db.delete("workspaceScreens", null, null);
        db.delete(THEME_TABLE, null, null);
        synchronized (this) {
            // Reset to 0 rather than -1, so the next generated id is 1 without querying the now
            // empty table.
            maxItemId = 0;
        }
    }

    @Override
    public long nextId() {
        // Theme rows draw their ids from the same counter as the launcher's own items, so the two
        // cannot collide while the counter is current.
        return generateNewItemId();
    }

    @Override
    public long insert(ContentValues values, int type) {
        // Unlike the URI insert, this path neither raises the id ceiling nor notifies observers. A
        // row whose _id already exists is replaced. The result is the row id, or -1 on failure.
        String table = type == 2 ? THEME_TABLE : type == 3 ? "workspaceScreens" : "favorites";
        return helper.getWritableDatabase().insertWithOnConflict(table, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Schema version 1; onCreate runs only when the database file does not exist yet.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // parent and appId default to -1, and profileId and isSystemApp to 0. icon is declared
            // BLOB, but LoaderTask also accepts a text path stored in it.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
                    + " spanX INTEGER, spanY INTEGER, parent INTEGER DEFAULT -1, itemType INTEGER,"
                    + " profileId INTEGER DEFAULT 0, component TEXT, type INTEGER,"
                    + " titleColor TEXT, downloadUrl TEXT, icon BLOB, iconType INTEGER,"
                    + " iconPackage TEXT, iconResource TEXT, appId INTEGER DEFAULT -1,"
                    + " className TEXT, background TEXT, isSystemApp INTEGER DEFAULT 0,"
                    + " grid TEXT, resourceDir TEXT)");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY,"
                    + " screenRank INTEGER, appId INTEGER DEFAULT -1, background TEXT)");
            db.execSQL("CREATE TABLE " + THEME_TABLE + " (_id INTEGER PRIMARY KEY, version TEXT,"
                    + " description TEXT, density TEXT, templateMode TEXT, grid TEXT,"
                    + " hashotseat INTEGER, hotseatHeight INTEGER, background TEXT,"
                    + " hotseatcount INTEGER, type INTEGER, screen INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
