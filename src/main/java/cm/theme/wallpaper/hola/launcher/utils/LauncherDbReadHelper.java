/*
 * Reads the favorites table of another launcher's content provider, whose URI is a string
 * resource. getAdGroupItems sorts the rows into groups keyed by container. getOrderedScreenIds
 * lists the distinct desktop screens in ascending order. Both go through query, which returns null
 * when the provider cannot be resolved or read. Both also return null when an expected column is
 * missing, so callers must treat null as "no old layout". Each call opens and closes its own
 * cursor, and no state is kept between calls.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

/**
 * Reads the home screen of the launcher used before this one (old_launcher_provider_uri), so its
 * folders and apps can be placed where the user had them. Both reads give null when that launcher
 * is not installed or cannot be read.
 */
public class LauncherDbReadHelper {

    private static final String TAG = "LauncherDbReadHelper";
    /** Key of the folder list in getAdGroupItems. */
    private static final int FOLDERS = -1;
    /**
     * These values are compared with the itemType and container columns of the old table.
     */
    private static final int ITEM_TYPE_FOLDER = 2;
    private static final long CONTAINER_DESKTOP = -100;

    private final Context context;
    private final Uri favorites;

    public LauncherDbReadHelper(Context context) {
        this.context = context;
        this.favorites = Uri.parse(context.getString(R.string.old_launcher_provider_uri));
    }

    /**
     * Folders under key -1, as items whose sourceId is their old id; every other item that opens
     * a component under the key of its container (-100 desktop, -101 hotseat, or the old id of
     * its folder). Values are ArrayLists.
     */
    public HashMap<Integer, List<ItemInfo>> getAdGroupItems() {
        // Each call runs a fresh query, so the result reflects the table at that moment.
        Cursor c = query();
        if (c == null) {
            return null;
        }
        HashMap<Integer, List<ItemInfo>> groups = new HashMap<Integer, List<ItemInfo>>();
        try {
            while (c.moveToNext()) {
                ItemInfo item = new ItemInfo();
                item.sourceId = c.getInt(c.getColumnIndexOrThrow("_id"));
                item.title = c.getString(c.getColumnIndexOrThrow("title"));
                item.readPosition(c);
                item.itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                int key;
                // Folder rows do not need an intent. They are kept even without a component and
                // filed under FOLDERS, with their old _id kept in sourceId.
                if (item.itemType == ITEM_TYPE_FOLDER) {
                    key = FOLDERS;
                } else {
                    item.componentName = componentOf(c.getString(c.getColumnIndexOrThrow("intent")));
                    // Rows whose intent is missing, unparsable or lacks an explicit component are
                    // dropped, and nothing is recorded for them.
                    if (item.componentName == null) {
                        continue;
                    }
                    // The long container is cast to int for the map key. The desktop (-100) and
                    // hotseat (-101) cannot collide with FOLDERS (-1).
                    key = (int) item.container;
                }
                List<ItemInfo> list = groups.get(key);
                if (list == null) {
                    list = new ArrayList<ItemInfo>();
                    groups.put(key, list);
                }
                list.add(item);
            }
        } catch (IllegalArgumentException e) {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. The
            // whole result is then dropped, not returned partly filled.
            Log.w(TAG, "unexpected columns in " + favorites, e);
            return null;
        } finally {
            // Closing in finally releases the cursor on the normal path, on the continue path and
            // on the early null return.
            c.close();
        }
        return groups;
    }

    /** The old launcher's desktop screens in ascending order. */
    public ArrayList<Long> getOrderedScreenIds() {
        Cursor c = query();
        if (c == null) {
            return null;
        }
        ArrayList<Long> screens = new ArrayList<Long>();
        try {
            // Column indexes are looked up once, before the loop. A missing column ends the method
            // with null.
            int container = c.getColumnIndexOrThrow("container");
            int screen = c.getColumnIndexOrThrow("screen");
            while (c.moveToNext()) {
                // contains makes the screen ids distinct. The check is linear, which suits the
                // small number of screens.
                if (c.getLong(container) == CONTAINER_DESKTOP && !screens.contains(c.getLong(screen))) {
                    screens.add(c.getLong(screen));
                }
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "unexpected columns in " + favorites, e);
            return null;
        } finally {
            c.close();
        }
        // The order comes from Long's natural order, not from the order of the rows.
        Collections.sort(screens);
        return screens;
    }

    private Cursor query() {
        // An unparsable or empty URI gives no authority. If no installed provider owns the
        // authority, no query is attempted either.
        if (favorites.getAuthority() == null
                || context.getPackageManager().resolveContentProvider(favorites.getAuthority(), 0) == null) {
            return null;
        }
        try {
            // The resolver may return null itself, and both callers check for that. Runtime
            // failures such as a missing permission are logged and turned into null.
            return context.getContentResolver().query(favorites, null, null, null, null);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read " + favorites, e);
            return null;
        }
    }

    private static ComponentName componentOf(String uri) {
        try {
            // Flags 0 parse the text as an intent URI. An intent without an explicit component
            // yields null.
            return uri == null ? null : Intent.parseUri(uri, 0).getComponent();
        } catch (java.net.URISyntaxException e) {
            return null;
        }
    }
}
